/*
 * Groups two lists of InviteWithdrawItem entries with the coin total available for commission.
 */
package com.dranero.ncklxy.invite.vo

data class InviteWithdrawInfo(val inviteList: ArrayList<InviteWithdrawItem>,
                              val payTributeList: ArrayList<InviteWithdrawItem>,    //提成list
                              val payTributeNum: Int //可提成金币
)
