/*
 * Reads the install channel from manifest meta-data using BaseManager's application context, and
 * checks whether the package com.tencent.mm is installed.
 */
package com.zendera.module_base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zendera.module_base.config.BaseManager;

/**
 * 应用信息
 */
public class AppUtils {
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    /**
     * 渠道：清单中的meta-data UMENG_CHANNEL
     */
    public static String getAppChannel() {
        Context context = BaseManager.INSTANCE.getApplicationContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get(CHANNEL_KEY);
                // String.valueOf also covers non-string meta-data, so a purely numeric channel,
                // parsed as an Integer, becomes "123"; a missing key gives "".
                return channel == null ? "" : String.valueOf(channel);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isWxInstall(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which maps
            // to false; the answer follows the platform's package visibility rules for this app.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
