package com.zenretra.feed.view;

import com.zenretra.sdk.model.AdInfo;

/**
 * KS load threw (e.g. a non-numeric posId): report it and hand the failure on.
 */
final class KsErrorTask implements Runnable {
    private final NativeFeedView view;
    private final Throwable th;
    private final AdInfo adInfo;

    KsErrorTask(NativeFeedView view, Throwable th, AdInfo adInfo) {
        this.view = view;
        this.th = th;
        this.adInfo = adInfo;
    }

    @Override
    public final void run() {
        view.reportError("11012 catch", th.toString());
        view.handleAdFailure(adInfo, "Request error 11012");
    }
}
