/*
 * Value holder for the invite page summary: member counts, income totals, the invitation code,
 * avatar strings and a list of InviteAward entries.
 */
package com.dranero.ncklxy.invite.vo

/**
 * Only inviteAwardList is a var; the other properties are fixed once constructed, and
 * ifShowInviteCode is an Int flag rather than a Boolean.
 */
data class InviteInfo(val activeNum: Int,//活跃人数
                      val expectedAnnualIncome: Int, //预计年收益
                      val friendsCount: Int, //好友数量
                      val headImgList: ArrayList<String>, //头像集合
                      val ifShowInviteCode: Int,  //控制邀请码显示
                      val invitationCode: String,//邀请码
                      val inviteRmbTotal: Int,//累计提成
                      val todayIncome: Int,//今日收益
                      val totalActiveDayNum: Int, //累计活跃天数
                      var inviteAwardList:ArrayList<InviteAward> //奖励集合
)
