package org.cocos2dx.javascript

import com.google.gson.Gson
import org.cocos2dx.lib.Cocos2dxJavascriptJSBridge

/**
 * Reports download progress with the id Gson-quoted and the status and progress inlined, so ("d1",
 * 2, -1) becomes notifyDownloadProgress("d1", 2, -1). A null progress prints as null.
 */
class NotifyDownloadProgressRunnable(private val downloadId: String, private val status: Int, private val curProgress: Int?) : Runnable {
    override fun run() {
        Cocos2dxJavascriptJSBridge.evalString("window.CocosManager.notifyDownloadProgress(${Gson().toJson(downloadId)}, $status, $curProgress)")
    }
}
