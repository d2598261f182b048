/*
 * Keeps the SDK keys, secrets and app IDs as properties of one singleton object.
 */
package com.zendera.module_base.config

/**
 * sdk账号
 */
object SdkAccount {

    /**
     * mssp 弹窗滚动广告
     */
    val MSSP_KEY = "YOUR_MSSP_KEY"
    val MSSP_APP_ID = "YOUR_MSSP_APP_ID"

    /**
     * 友盟统计
     */
    val UM_APP_KEY = "YOUR_UM_APP_KEY"

    /**
     * 友盟app Secret
     */
    val UM_MSG_SECRET = ""

    /**
     * 闪验
     */
    val SMNUMBER = "YOUR_SMNUMBER_KEY"
    val SMNUMBER_APP_ID = "YOUR_MSSP_APP_ID"
    /**
     * 分享appKey
     */
    var WX_APP_KEY = "YOUR_WX_APP_ID"
    /**
     * Unlike the other values, both share values are var, so other code can reassign them at
     * runtime.
     */
    var WX_APP_KEY_S = "YOUR_WX_APP_SECRET"
}
