/*
 * Receives KS feed ad load results for one AdInfo and feeds them into a NativeFeedView. Errors are
 * reported and passed to handleAdFailure. A non-empty list goes to the handler as message 288 for
 * NOFILL ads, or is otherwise stored in ksFeedAds before updateFillStatus is called.
 */
package com.zenretra.feed.view;

import android.os.Message;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.zenretra.sdk.model.AdInfo;

import java.util.List;

final class KsFeedAdLoadListener implements KsLoadManager.FeedAdListener {
    private final NativeFeedView view;
    private final AdInfo adInfo;

    KsFeedAdLoadListener(NativeFeedView view, AdInfo adInfo) {
        this.view = view;
        this.adInfo = adInfo;
    }

    @Override
    public final void onError(int code, String msg) {
        view.reportError(String.valueOf(code), msg);
        // The failure text joins the code and the message, e.g. 40003 with "no ad" gives
        // "40003&&no ad".
        view.handleAdFailure(adInfo, code + "&&" + msg);
    }

    @Override
    public final void onFeedAdLoad(List<KsFeedAd> list) {
        // Load tracking URLs go out before the emptiness check, so they are sent even when the
        // list turns out empty.
        NativeFeedView.sendTrackingUrls(adInfo.loadUrls);
        if (list == null || list.isEmpty()) {
            view.handleAdFailure(adInfo, "ad list is empty");
            return;
        }
        // Same as GDT: NOFILL shows at once, SUBAD/FIRSTAD wait for the 304 decision.
        if (adInfo.adType == AdInfo.AdType.NOFILL.value) {
            // currentAd is set before the message is queued, so it is already in place when the
            // handler runs.
            view.currentAd = adInfo;
            Message msg = Message.obtain();
            msg.what = 288;
            msg.obj = list;
            view.handler.sendMessage(msg);
        } else {
            view.ksFeedAds = list;
            view.updateFillStatus(adInfo);
        }
    }
}
