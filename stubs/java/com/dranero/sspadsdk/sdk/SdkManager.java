// Stand-in for the dranero SSP ad SDK (com.dranero.sspadsdk): logs the user, channel and app info the app tells it.
package com.dranero.sspadsdk.sdk;

import android.util.Log;

import java.util.Map;

public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void saveUserId(String userId) {
        Log.i("SdkManager", "saveUserId " + userId);
    }

    public void saveAppChannel(String appChannel) {
        Log.i("SdkManager", "saveAppChannel " + appChannel);
    }

    public void setMoreAppInfo(Map<String, String> info) {
        Log.i("SdkManager", "setMoreAppInfo " + info);
    }
}
