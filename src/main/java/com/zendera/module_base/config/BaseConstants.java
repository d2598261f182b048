/*
 * Supplies the base module's configuration. init stores the Application, initialises MMKV storage,
 * and registers a new BaseConstants with BaseManager along with the caller's NotifyCallBack. The
 * instance keeps no state of its own. Its getters read static fields, or ask UserManager for the
 * token and user on each call, so later changes in UserManager show without registering again.
 */
package com.zendera.module_base.config;

import android.app.Application;

import com.zendera.module_base.base.IUser;
import com.zendera.module_base.manager.user.UserManager;
import com.zendera.module_base.utils.MultiChannelSharedUtil;
import com.tencent.mmkv.MMKV;

/**
 * @Description 基础配置类
 */
public class BaseConstants implements BaseModuleCallBack, NotifyCallBack {

    /**
     * As a compile-time constant false, this makes getBaseUrl skip the stored override and return
     * BaseUrl.
     */
    public static final boolean isDebug = false;//isDebug?【true：测试环境】:【false：正式环境】
    public static final boolean isSign = true;
    public static final int ratio = 10000;
    public static String TASK_URL_BASE ;
    public static String BaseUrl = "https://service.example/";
    private static Application mApplication;
    public static String GameUrl = TASK_URL_BASE;
    public static String userAgreement = "https://agreement.example/#/BBQ/CostAgreementncklxy";//用户使用协议
    public static String privacyAgreement = "https://agreement.example/#/BBQ/privacyAgreementcostncklxy";//隐私使用协议

    /**
     * Call this first: getApplicationContext, and getBaseUrl in debug mode, read mApplication and
     * get null until it is set here.
     */
    public static void init(Application application, NotifyCallBack callBack) {
        mApplication = application;
        MMKV.initialize(application);
        BaseConstants baseConfig = new BaseConstants();
        BaseManager.INSTANCE.init(baseConfig,callBack);
    }

    @Override
    public Application getApplicationContext() {
        return mApplication;
    }

    @Override
    public boolean isDebug() {
        return isDebug;
    }

    @Override
    public String getBaseUrl() {
        if (isDebug()) {
            return (String) MultiChannelSharedUtil.getParam(getApplicationContext(), "BASE_API_URL", BaseUrl);
        } else {
            return BaseUrl;
        }
    }

    @Override
    public String getToken() {
        return UserManager.INSTANCE.getToken();
    }

    @Override
    public IUser getUserInfo() {
        return UserManager.INSTANCE.getUserInfo();
    }

    @Override
    public void notifyCacheAdStatus(int status) {
    }
}
