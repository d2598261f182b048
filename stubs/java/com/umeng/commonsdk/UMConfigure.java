// Stand-in for Umeng common SDK (com.umeng.commonsdk.UMConfigure): keeps the init values and logs them.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static String appKey;
    public static String channel;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appkey;
        UMConfigure.channel = channel;
        Log.i("UMConfigure", "init appKey=" + appkey + " channel=" + channel + " deviceType=" + deviceType);
    }

    public static void setLogEnabled(boolean enabled) {
        Log.i("UMConfigure", "setLogEnabled " + enabled);
    }
}
