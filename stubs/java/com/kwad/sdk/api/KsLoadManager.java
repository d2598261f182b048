// Stand-in for KS (com.kwad.sdk.api): loads feed ads. A position id above 0 fills one placeholder
// ad (callbacks posted on the main looper); 0 (no id) answers onError.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class KsLoadManager {
    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (scene.posId <= 0) {
                listener.onError(40003, "no ad: position id is empty");
                return;
            }
            List<KsFeedAd> list = new ArrayList<>();
            list.add(new KsFeedAd());
            listener.onFeedAdLoad(list);
        });
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> list);
    }
}
