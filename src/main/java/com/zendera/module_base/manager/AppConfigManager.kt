/*
 * Sends a parameterless GET to /app/config; onResult ignores the parsed data, and failures fall to
 * Subscriber's default logging.
 */
package com.zendera.module_base.manager

import com.zendera.module_base.retrofit.RetrofitRequest
import com.zendera.module_base.retrofit.Subscriber

/**
 * 应用配置
 */
object AppConfigManager {
    fun getAppConfig() {
        RetrofitRequest.sendGetRequest("/app/config", null, object : Subscriber<Any>() {
            override fun onResult(t: Any?) {}
        })
    }
}
