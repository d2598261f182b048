/*
 * Evaluates window.CocosManager.onAdShow with the platform id inlined as a number, e.g.
 * onAdShow(100).
 */
package org.cocos2dx.javascript

import org.cocos2dx.lib.Cocos2dxJavascriptJSBridge

class AdShowRunnable(private val platformId: Int) : Runnable {
    override fun run() {
        Cocos2dxJavascriptJSBridge.evalString("window.CocosManager.onAdShow($platformId)")
    }
}
