/*
 * Wraps a single Boolean flag, ifShow, in an immutable data class.
 */
package com.dranero.ncklxy.invite.vo

data class IfShowIcon (
        val ifShow: Boolean
) {

}
