/*
 * Contract the host app implements so the base module can read the application, environment
 * settings, login token and current user.
 */
package com.zendera.module_base.config;

import android.app.Application;

import com.zendera.module_base.base.IUser;

/**
 * 基础模块所需的宿主配置
 */
public interface BaseModuleCallBack {
    Application getApplicationContext();

    boolean isDebug();

    String getBaseUrl();

    String getToken();

    IUser getUserInfo();
}
