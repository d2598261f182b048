package org.cocos2dx.javascript

import com.google.gson.Gson
import org.cocos2dx.lib.Cocos2dxJavascriptJSBridge

/**
 * Passes the login token to window.CocosManager.loginSuccess as a Gson-quoted string literal.
 */
class LoginSuccessRunnable(private val token: String) : Runnable {
    override fun run() {
        Cocos2dxJavascriptJSBridge.evalString("window.CocosManager.loginSuccess(${Gson().toJson(token)})")
    }
}
