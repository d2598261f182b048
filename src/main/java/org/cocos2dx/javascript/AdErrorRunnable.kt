/*
 * Passes an ad error text to window.CocosManager.onAdError; Gson turns the text into a quoted and
 * escaped JavaScript string literal.
 */
package org.cocos2dx.javascript

import com.google.gson.Gson
import org.cocos2dx.lib.Cocos2dxJavascriptJSBridge

class AdErrorRunnable(private val adErrorMsg: String) : Runnable {
    override fun run() {
        Cocos2dxJavascriptJSBridge.evalString("window.CocosManager.onAdError(${Gson().toJson(adErrorMsg)})")
    }
}
