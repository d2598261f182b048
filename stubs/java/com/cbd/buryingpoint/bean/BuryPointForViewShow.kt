// Stand-in for the burying-point SDK (com.cbd.buryingpoint.bean.BuryPointForViewShow): a view-show event's fields.
package com.cbd.buryingpoint.bean

class BuryPointForViewShow(val viewId: String?, val pageName: String?) {
    var itemId: String? = null
    var itemName: String? = null

    companion object {
        fun createBusyPointForViewShow(viewId: String?, page: Class<*>?): BuryPointForViewShow =
            BuryPointForViewShow(viewId, page?.simpleName)
    }
}
