package org.cocos2dx.javascript

import com.google.gson.Gson
import org.cocos2dx.lib.Cocos2dxJavascriptJSBridge

/**
 * Asks the script to show a toast; Gson quotes and escapes the message text.
 */
class ShowToastRunnable(private val msg: String) : Runnable {
    override fun run() {
        Cocos2dxJavascriptJSBridge.evalString("window.CocosManager.showToast(${Gson().toJson(msg)})")
    }
}
