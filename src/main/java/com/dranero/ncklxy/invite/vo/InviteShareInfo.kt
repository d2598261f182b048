package com.dranero.ncklxy.invite.vo

/**
 * All four fields are non-null Strings, so a missing value cannot be held.
 */
data class InviteShareInfo(
        val arCode: String, //图片前缀
        val headImg: String,  //头像
        val invitationCode: String, //邀请码
        val nickName: String //昵称
)
