/*
 * Device and app details; the fields stay null or zero until initPhone fills them from Build
 * constants, DeviceUtils and the manifest channel.
 */
package com.zendera.module_base.net;

import android.content.Context;
import android.os.Build;

import com.zendera.module_base.utils.AppUtils;
import com.zendera.module_base.utils.device.DeviceUtils;

/**
 * 设备信息（游客登录上报）
 */
public class PhoneVo {
    public String brand;
    public String model;
    public String osVersion;
    public String androidId;
    public int appVersion;
    public String appVersionName;
    public String channel;

    public void initPhone(Context context) {
        brand = Build.BRAND;
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        androidId = DeviceUtils.getAndroidId(context);
        appVersion = DeviceUtils.getCurrentVersionCode(context);
        appVersionName = DeviceUtils.getCurrentVersionName(context);
        // Empty string when the manifest has no channel meta-data.
        channel = AppUtils.getAppChannel();
    }
}
