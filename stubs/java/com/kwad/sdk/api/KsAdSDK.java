// Stand-in for KS (com.kwad.sdk.api): SDK entry; init keeps the settings, the load manager fills.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    private static Context context;
    private static SdkConfig config;

    public static boolean init(Context ctx, SdkConfig sdkConfig) {
        context = ctx.getApplicationContext();
        config = sdkConfig;
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
