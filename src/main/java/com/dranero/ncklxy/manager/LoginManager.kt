/*
 * Logs a user in through WeChat in two stages: the share SDK fetches the user's WeChat profile,
 * then that profile is posted to the server's WeChat login endpoint. Results reach the caller only
 * through LoginCallBack; each completed path ends in loginSuccess or loginFailed, while onStart
 * only logs. When the server returns a user record, the user is saved locally, the WeChat
 * authorization is cleared, and the user id, channel and plan details are passed to the ad SDK
 * before the token is handed back.
 */
package com.dranero.ncklxy.manager

import android.app.Activity
import com.dranero.ncklxy.GameApplication
import com.dranero.sspadsdk.sdk.SdkManager
import com.zendera.module_base.burypoint.BuryingPointConstantUtils
import com.zendera.module_base.manager.ad.AppAdManger
import com.zendera.module_base.manager.ad.AppAdService
import com.zendera.module_base.manager.user.UserManager
import com.zendera.module_base.manager.user.UserVo
import com.zendera.module_base.retrofit.RetrofitRequest
import com.zendera.module_base.retrofit.Subscriber
import com.zendera.module_base.utils.AppUtils
import com.zendera.module_base.utils.LogUtils
import com.zendera.module_base.utils.RewardVideoAdListManager
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import java.util.HashMap

object LoginManager {

    const val TAG = "login_tag"

    /**
     * Implementations must accept a null message, which is passed when the SDK completes without a
     * profile map or the server gives no message.
     */
    interface LoginCallBack {
        fun loginSuccess(token: String)
        fun loginFailed(errorMsg: String?)
    }

    /**
     * 微信登录
     */
    fun loginByWeChat(activity: Activity, loginCallBack: LoginCallBack) {
        LogUtils.d(TAG, "loginByWeChat")
        val umShareAPI = UMShareAPI.get(activity)
        // The outcome arrives later through the listener below, not as a return value.
        umShareAPI.getPlatformInfo(
            activity,
            SHARE_MEDIA.WEIXIN,
            object : UMAuthListener {
                override fun onComplete(platform: SHARE_MEDIA?, action: Int, map: Map<String, String>?) {
                    LogUtils.d(TAG, "onComplete")
                    if (map != null) {
                        LogUtils.d(TAG, "map")
                        // The profile is forwarded as is; the cast to a mutable map lets loginByWx
                        // add its type entry to the same map.
                        loginByWx(activity, (map as MutableMap<String, Any>), loginCallBack)
                    } else {
                        // A completed authorization with no profile map counts as a failure.
                        loginCallBack.loginFailed(null)
                    }
                }

                override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                    loginCallBack.loginFailed("取消登录")
                    LogUtils.d(TAG, "onCancel")
                }

                // The throwable is only logged; the caller gets a fixed message instead.
                override fun onError(platform: SHARE_MEDIA?, action: Int, throwable: Throwable?) {
                    loginCallBack.loginFailed("授权失败")
                    LogUtils.d(TAG, "onError" + throwable?.message)
                }

                override fun onStart(platform: SHARE_MEDIA?) {
                    LogUtils.d(TAG, "onStart")
                }

            })
    }

    /**
     * Every bookkeeping step runs before loginSuccess, so the caller sees an already saved user.
     */
    private fun loginByWx(activity: Activity, map: MutableMap<String, Any>, loginCallBack: LoginCallBack) {
        /**
         * 0是微信
         */
        map["type"] = 0.toString()
        RetrofitRequest.sendPostRequest("/login/v1/weixin", map, object : Subscriber<UserVo>() {
            override fun onResult(userVo: UserVo?) {
                LogUtils.d(TAG, userVo.toString())

                // A null user record counts as a failed login.
                if (userVo != null) {
                    BuryingPointConstantUtils.userLoginEvent(userVo.user_id.toString())
                    UserManager.saveUserInfo(userVo)
                    // The stored WeChat authorization is removed once the server has issued its
                    // own token.
                    UMShareAPI.get(GameApplication.getApplication()).deleteOauth(activity, SHARE_MEDIA.WEIXIN, null)

                    SdkManager.getInstance().saveUserId(userVo.user_id.toString())
                    // The channel prefers the server's first-recorded channel; if it is null or
                    // "", AppUtils.getAppChannel() is used instead.
                    if (userVo.appFirstChannel.isNullOrEmpty()) {
                        SdkManager.getInstance().saveAppChannel(AppUtils.getAppChannel())
                    } else {
                        SdkManager.getInstance().saveAppChannel(userVo.appFirstChannel)
                    }

                    // newUser is always sent; planId and planName are added only when non-empty,
                    // so no blank plan keys reach the SDK.
                    val map = HashMap<String, String>()
                    map["newUser"] = userVo.newUser.toString()
                    if (!userVo.planId.isNullOrEmpty()) {
                        map["planId"] = userVo.planId
                    }
                    if (!userVo.planName.isNullOrEmpty()) {
                        map["planName"] = userVo.planName
                    }
                    val placeId = AppAdManger.getInstance().getAdPlaceId(AppAdService.GY_VIDEO_AD)
                    RewardVideoAdListManager.getInstance().addAdPlace(placeId)
                    SdkManager.getInstance().setMoreAppInfo(map)

                    loginCallBack.loginSuccess(userVo.token)
                } else {
                    loginCallBack.loginFailed("登录失败")
                }
            }

            // Server or network failures pass the server's message, possibly null, straight to the
            // caller.
            override fun onAfterFailure(code: Int, msg: String?) {
                loginCallBack.loginFailed(msg)
                LogUtils.d(TAG, "onAfterFailure")
            }

        })
    }
}
