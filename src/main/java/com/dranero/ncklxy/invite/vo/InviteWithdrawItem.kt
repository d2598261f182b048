/*
 * Describes one withdrawal option: coin amount, remaining quantity, selection state and progress
 * toward a required count.
 */
package com.dranero.ncklxy.invite.vo

/**
 * select defaults to 0 and is the only var, so it can change after construction; needNum and
 * currNum follow it without defaults, so callers can skip select only by passing arguments by
 * name.
 */
data class InviteWithdrawItem(val awardNum: Int,     //提成金币
                              val condition: String, //提成说明
                              val id: Int,
                              val surplusNum: Int ,   //剩余可提成数量
                              var select: Int = 0,  //是否被选中
                              val needNum: Int,      //需要完成的人数
                              val currNum: Int      //当前完成人数
)
