// Stand-in for KS (com.kwad.sdk.api): SDK entry; init succeeds for a non-empty app id, the load
// manager fills.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static boolean init(Context ctx, SdkConfig sdkConfig) {
        return sdkConfig.appId != null && !sdkConfig.appId.isEmpty();
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
