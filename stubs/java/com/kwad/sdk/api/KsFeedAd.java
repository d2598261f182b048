// Stand-in for KS (com.kwad.sdk.api): one feed ad, a plain placeholder view ("广告") that reports
// show when attached to a window, a click on a tap, and dislike from its close button.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class KsFeedAd {
    private KsAdVideoPlayConfig videoPlayConfig;
    private AdInteractionListener listener;
    private View feedView;
    private boolean shown;

    KsFeedAd() {
    }

    public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
        videoPlayConfig = config;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        if (feedView != null) {
            return feedView;
        }
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(0xFFA5D6A7);
        root.setMinimumHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        TextView label = new TextView(context);
        label.setText("广告");
        label.setTextSize(20);
        label.setTextColor(Color.BLACK);
        root.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0xFF424242);
        close.setPadding(16, 8, 16, 8);
        root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        root.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        close.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDislikeClicked();
            }
        });
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown && listener != null) {
                    shown = true;
                    listener.onAdShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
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
