/*
 * Holds one friend's nickname, active days, creation time, description, total contribution and
 * user id.
 */
package com.dranero.ncklxy.invite.vo

data class InviteFriend (

        val activeDayNum: Int,
        val createTime: String,
        val desc: String,
        val nickname: String,

        //totalPayTribute:总贡献值
        val totalPayTribute: Int,
        val userId: Int

)
