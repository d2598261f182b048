/*
 * Holds the host's BaseModuleCallBack and an optional NotifyCallBack, both set by init. init must
 * run before any getter, because config is lateinit and reading it earlier throws
 * UninitializedPropertyAccessException. notifyCacheAdStatus does nothing while no callback is set.
 */
package com.zendera.module_base.config

import android.app.Application

/**
 * 基础模块管理：保存宿主配置与通知回调
 */
object BaseManager {
    private lateinit var config: BaseModuleCallBack
    private var notifyCallBack: NotifyCallBack? = null

    fun init(config: BaseModuleCallBack, notifyCallBack: NotifyCallBack?) {
        // Calling init again replaces both values.
        this.config = config
        this.notifyCallBack = notifyCallBack
    }

    fun getApplicationContext(): Application = config.applicationContext

    fun getBaseUrl(): String = config.baseUrl

    fun getToken(): String? = config.token

    fun notifyCacheAdStatus(status: Int) {
        notifyCallBack?.notifyCacheAdStatus(status)
    }
}
