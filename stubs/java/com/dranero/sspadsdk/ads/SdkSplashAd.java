// Stand-in for the dranero SSP ad SDK (com.dranero.sspadsdk): splash ad, a placeholder put into the
// app's container once loaded.
package com.dranero.sspadsdk.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class SdkSplashAd extends PlaceholderAd {
    private final Activity activity;
    private final ViewGroup container;
    private View adView;

    public SdkSplashAd(Activity activity, String placeId, ViewGroup container) {
        super(placeId);
        this.activity = activity;
        this.container = container;
    }

    @Override
    void onLoaded() {
        adView = placeholder(activity, () -> container.removeView(adView));
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        shown();
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        if (adView != null) {
            container.removeView(adView);
        }
    }
}
