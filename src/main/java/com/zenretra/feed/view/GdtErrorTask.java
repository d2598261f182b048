package com.zenretra.feed.view;

import com.zenretra.sdk.model.AdInfo;

/**
 * GDT load threw: report it and hand the failure on (posted, so it runs after loadGdtAd returns).
 */
final class GdtErrorTask implements Runnable {
    private final NativeFeedView view;
    private final Throwable th;
    private final AdInfo adInfo;

    GdtErrorTask(NativeFeedView view, Throwable th, AdInfo adInfo) {
        this.view = view;
        this.th = th;
        this.adInfo = adInfo;
    }

    @Override
    public final void run() {
        view.reportError("11007 catch", th.toString());
        view.handleAdFailure(adInfo, "Request error 11007");
    }
}
