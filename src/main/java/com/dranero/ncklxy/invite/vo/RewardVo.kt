/*
 * Immutable holder for one reward result, mixing Int amounts and counts with Boolean show and
 * check flags, with data-class equality and copy.
 */
package com.dranero.ncklxy.invite.vo

data class RewardVo(
    val gold: Int,
    val ifCanWithdraw: Int,
    val redPacketNum: Int,
    val ifFirstTime: Boolean,
    val yb: Int,
    val ybNum: Int,
    val rewardNum: Int,
    val ifGetLotteryNum: Boolean,
    val jigsawPicId: Int,
    val ifShowJigsaw: Boolean,
    val ifCheckStatus: Boolean,
    val ifShowSuperReward: Boolean,
    val showYbNum: Int
)
