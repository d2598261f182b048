/*
 * Asks the server whether this device is flagged, sending the anti-fraud SDK's device id. Each
 * call ends in exactly one Boolean callback, from either the success or the failure path.
 */
package com.zendera.module_base.manager.cheat

import com.ishumei.smantifraud.SmAntiFraud
import com.zendera.module_base.retrofit.RetrofitRequest
import com.zendera.module_base.retrofit.Subscriber

/**
 * 作弊设备检测：请求失败按非作弊处理
 */
class AppCheatManager {

    fun isCheatDevice(callback: (Boolean) -> Unit) {
        val params = HashMap<String, Any>()
        // A null device id is sent as an empty string.
        params["deviceId"] = SmAntiFraud.getDeviceId() ?: ""
        RetrofitRequest.sendGetRequest("/user/cheat/device", params, object : Subscriber<Boolean>() {
            override fun onResult(t: Boolean?) {
                // Null data counts as not flagged.
                callback(t == true)
            }

            override fun onAfterFailure(code: Int, msg: String?) {
                super.onAfterFailure(code, msg)
                // Default logging runs first; the failure is then reported as not flagged.
                callback(false)
            }
        })
    }

    companion object {
        private val sInstance = AppCheatManager()

        fun getInstance(): AppCheatManager = sInstance
    }
}
