// Stand-in for the dranero SSP ad SDK (com.dranero.sspadsdk): reward video, a full-screen dialog with
// the placeholder; the platform that fills it is this stand-in (PLATFORM, PLATFORM_ID).
package com.dranero.sspadsdk.ads;

import android.app.Activity;
import android.content.Context;

public class SdkRewardVideoAd extends PlaceholderAd {
    public static final String PLATFORM = "placeholder";
    public static final int PLATFORM_ID = 100;

    public SdkRewardVideoAd(Context context, String placeId) {
        super(placeId);
    }

    public void showAd(Activity activity) {
        showDialog(activity, true);
    }

    public String getCurrentPlatformInfoSimple() {
        return loaded ? PLATFORM : null;
    }

    public int getCurrentPlatformId() {
        return loaded ? PLATFORM_ID : 0;
    }
}
