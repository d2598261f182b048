/*
 * Load callback for a Hads native ad, bound to one NativeFeedView and one AdInfo. On load it sends
 * the AdInfo's load tracking URLs; NOFILL ads then post message 297 to the view's handler, and
 * other types go through updateFillStatus.
 */
package com.zenretra.feed.view;

import com.zenretra.hads.ad.nativead.HadsNativeAd;
import com.zenretra.sdk.model.AdInfo;

final class FeedHadsAdLoadCallback implements HadsNativeAd.AdLoadCallback {
    private final NativeFeedView view;
    private final AdInfo adInfo;

    FeedHadsAdLoadCallback(NativeFeedView view, AdInfo adInfo) {
        this.view = view;
        this.adInfo = adInfo;
    }

    @Override
    public final void onAdLoaded() {
        NativeFeedView.sendTrackingUrls(adInfo.loadUrls);
        if (adInfo.adType == AdInfo.AdType.NOFILL.value) {
            view.handler.sendEmptyMessage(297);
        } else {
            view.updateFillStatus(adInfo);
        }
    }

    @Override
    public final void onAdFailed(int code, String msg) {
        // The failure is passed on as "code&&msg", for example code 3 with "timeout" gives
        // "3&&timeout".
        view.handleAdFailure(adInfo, code + "&&" + msg);
    }
}
