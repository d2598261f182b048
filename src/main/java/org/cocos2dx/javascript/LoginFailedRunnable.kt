package org.cocos2dx.javascript

import com.google.gson.Gson
import org.cocos2dx.lib.Cocos2dxJavascriptJSBridge

/**
 * Reports a login failure to the script; Gson quotes the message, and a null message becomes the
 * literal null.
 */
class LoginFailedRunnable(private val errorMsg: String?) : Runnable {
    override fun run() {
        Cocos2dxJavascriptJSBridge.evalString("window.CocosManager.loginFailed(${Gson().toJson(errorMsg)})")
    }
}
