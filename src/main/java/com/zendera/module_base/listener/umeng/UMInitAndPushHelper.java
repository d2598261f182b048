/*
 * Initialises the Umeng SDK with the app channel, turns on automatic page tracking and sets up
 * WeChat sharing. It also lazily loads a stored device token. Each field is cached per instance
 * after its first lookup, so umInit and getDeviceToken work in either order.
 */
package com.zendera.module_base.listener.umeng;

import android.content.Context;
import android.text.TextUtils;

import com.zendera.module_base.config.SdkAccount;
import com.zendera.module_base.utils.AppUtils;
import com.zendera.module_base.utils.MultiChannelSharedUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class UMInitAndPushHelper {
    public static final String USER_ALIAS = "user";
    private static final String KEY_DEVICE_TOKEN = "key_device_token";
    private String deviceToken;
    private String channelId;

    public void umInit(Context context, String appKey, String pushSecret, boolean isLog) {
        // The channel is fetched from AppUtils on the first umInit and reused on later calls on
        // the same instance.
        if (TextUtils.isEmpty(channelId)) {
            channelId = AppUtils.getAppChannel();
        }
        UMConfigure.init(context, appKey, channelId, UMConfigure.DEVICE_TYPE_PHONE, pushSecret);
        //设置日志开关
        UMConfigure.setLogEnabled(isLog);
        //自动统计页面
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        PlatformConfig.setWeixin(SdkAccount.INSTANCE.getWX_APP_KEY(), SdkAccount.INSTANCE.getWX_APP_KEY_S());
        PlatformConfig.setWXFileProvider("com.dranero.ncklxy.fileprovider");
    }

    public String getDeviceToken(Context context) {
        // If no token is stored, the empty default is returned. Because the cache stays empty, the
        // next call reads storage again.
        if (TextUtils.isEmpty(deviceToken)) {
            deviceToken = (String) MultiChannelSharedUtil.getParam(context, KEY_DEVICE_TOKEN, "");
        }
        return deviceToken;
    }
}
