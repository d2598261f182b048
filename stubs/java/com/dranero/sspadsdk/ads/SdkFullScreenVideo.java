// Stand-in for the dranero SSP ad SDK (com.dranero.sspadsdk): full-screen video, a full-screen dialog
// with the placeholder.
package com.dranero.sspadsdk.ads;

import android.app.Activity;

import com.dranero.sspadsdk.ads.adbean.AdPlaceUserConfig;

public class SdkFullScreenVideo extends PlaceholderAd {
    public SdkFullScreenVideo(Activity activity, String placeId, AdPlaceUserConfig config) {
        super(placeId);
        this.config = config;
    }

    public void showAd(Activity activity) {
        showDialog(activity, true);
    }
}
