// Stand-in for the burying-point SDK (com.cbd.buryingpoint.bean.BusyPointForClickVo): a click event's fields.
package com.cbd.buryingpoint.bean

class BusyPointForClickVo {
    var buttonId: String? = null
    var buttonDisplayName: String? = null
    var itemId: String? = null
    var itemName: String? = null
    var userGold: Int? = null
    var userLevel: String? = null
    var awardTypeNumber: String? = null

    companion object {
        fun createBusyPointForClickVo(): BusyPointForClickVo = BusyPointForClickVo()
    }
}
