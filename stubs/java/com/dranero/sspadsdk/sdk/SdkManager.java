// Stand-in for the dranero SSP ad SDK (com.dranero.sspadsdk): keeps the user and channel the app tells it.
package com.dranero.sspadsdk.sdk;

import java.util.HashMap;
import java.util.Map;

public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();
    private String userId;
    private String appChannel;
    private final Map<String, String> moreAppInfo = new HashMap<>();

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void saveUserId(String userId) {
        this.userId = userId;
    }

    public void saveAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public void setMoreAppInfo(Map<String, String> info) {
        moreAppInfo.clear();
        if (info != null) {
            moreAppInfo.putAll(info);
        }
    }

    public String getUserId() {
        return userId;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public Map<String, String> getMoreAppInfo() {
        return moreAppInfo;
    }
}
