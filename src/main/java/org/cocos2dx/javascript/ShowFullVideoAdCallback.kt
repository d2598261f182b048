package org.cocos2dx.javascript

import org.cocos2dx.lib.Cocos2dxJavascriptJSBridge

/**
 * 全屏视频关闭或加载失败后通知脚本（在 GL 线程）
 */
class ShowFullVideoAdCallback : () -> Unit {
    override fun invoke() {
        // Called as a Kotlin function, it posts the script call onto the GL thread and does
        // nothing if no AppActivity has been created yet.
        AppActivity.getActivity()?.runOnGLThread {
            Cocos2dxJavascriptJSBridge.evalString("window.CocosManager.showFullVideoAdCallback()")
        }
    }
}
