package org.cocos2dx.javascript

import org.cocos2dx.lib.Cocos2dxJavascriptJSBridge

/**
 * Tells the script whether logout succeeded by inlining true or false into loginOutCallBack.
 */
class LoginOutCallBackRunnable(private val isSuccess: Boolean) : Runnable {
    override fun run() {
        Cocos2dxJavascriptJSBridge.evalString("window.CocosManager.loginOutCallBack($isSuccess)")
    }
}
