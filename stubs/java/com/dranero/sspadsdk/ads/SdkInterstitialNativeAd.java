// Stand-in for the dranero SSP ad SDK (com.dranero.sspadsdk): interstitial, a dialog with the
// placeholder, shown on load when auto show is on, else by show().
package com.dranero.sspadsdk.ads;

import android.app.Activity;

public class SdkInterstitialNativeAd extends PlaceholderAd {
    private final Activity activity;
    private boolean autoShow;

    public SdkInterstitialNativeAd(Activity activity, String placeId) {
        super(placeId);
        this.activity = activity;
    }

    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    @Override
    void onLoaded() {
        if (autoShow) {
            show();
        }
    }

    public boolean isReadyShow() {
        return loaded && dialog == null;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        showDialog(activity, false);
    }
}
