/*
 * Immutable holder of display text, image URL, position, pop-up and ad flags.
 */
package com.dranero.ncklxy.notify.vo

data class RetentionVo(
    val desc: String,
    val ifShow: Boolean,
    val position: Int,
    val cancelPopUp: Boolean,
    val imgUrl: String,
    val blankPopUp: Boolean,
    val ifPopUpApp: Boolean,
    val ifPopUpAd: Boolean,
    val adType: Int
)
