/*
 * Pairs a head image URL with a nickname; both are non-null Strings.
 */
package com.dranero.ncklxy.invite.vo

data class CheckInviteCode (
        val headUrl: String,
        val nickName: String
) {

}
