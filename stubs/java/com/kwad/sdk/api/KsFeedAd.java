// Stand-in for KS (com.kwad.sdk.api): one feed ad, a plain placeholder view ("广告") that reports
// show when attached to a window, a click on a tap, and dislike from its close button.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import com.dranero.sspadsdk.ads.PlaceholderAd;

public class KsFeedAd {
    private AdInteractionListener listener;
    private View feedView;

    KsFeedAd() {
    }

    public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        if (feedView != null) {
            return feedView;
        }
        View root = PlaceholderAd.placeholderView(context, 0xFFA5D6A7, 60, () -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        }, () -> {
            if (listener != null) {
                listener.onDislikeClicked();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
        feedView = root;
        return root;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }
}
