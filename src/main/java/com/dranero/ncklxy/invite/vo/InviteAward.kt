/*
 * InviteGetSuccessDialog shows awardNum divided by 10000 as yuan, and shows totalActiveDayNum as a
 * number of days.
 */
package com.dranero.ncklxy.invite.vo

data class InviteAward (

        //awardNum :奖励值
        val awardNum: Int,

        val headUrl: String,

        val id:Int,

        val userId: Int,

        val status:Int,

        //totalActiveDayNum :累计多少天
        val totalActiveDayNum: Int
        )
