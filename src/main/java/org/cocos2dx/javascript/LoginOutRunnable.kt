package org.cocos2dx.javascript

import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zendera.module_base.manager.user.UserManager

/**
 * 退出登录：清除保存的用户和微信授权，再通知脚本
 */
class LoginOutRunnable : Runnable {
    override fun run() {
        val activity = AppActivity.getActivity()
        // Local user data and the WeChat authorization held by UMShareAPI are both cleared before
        // the script is told, so the script only hears of logout after that state is gone.
        UserManager.clearUserInfo()
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, null)
        CocosManager.loginOutCallBack(true)
    }
}
