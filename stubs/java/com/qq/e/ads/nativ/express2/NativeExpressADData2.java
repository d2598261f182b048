// Stand-in for GDT (com.qq.e): one express ad. render() builds a plain placeholder view ("广告")
// that reports exposure when attached to a window, a click on a tap, and close from its close button.
package com.qq.e.ads.nativ.express2;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressADData2 {
    private final Context context;
    private final int widthDp;
    private final int heightDp;
    private AdEventListener adEventListener;
    private MediaEventListener mediaListener;
    private View adView;
    private boolean exposed;

    NativeExpressADData2(Context context, int widthDp, int heightDp) {
        this.context = context;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public boolean isVideoAd() {
        return false;
    }

    public void setMediaListener(MediaEventListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setAdEventListener(AdEventListener adEventListener) {
        this.adEventListener = adEventListener;
    }

    public View getAdView() {
        return adView;
    }

    public void render() {
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(0xFF90CAF9);
        root.setMinimumHeight((int) ((heightDp > 0 ? heightDp : 60) * density));
        if (widthDp > 0) {
            root.setMinimumWidth((int) (widthDp * density));
        }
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
            if (adEventListener != null) {
                adEventListener.onClick();
            }
        });
        close.setOnClickListener(v -> {
            if (adEventListener != null) {
                adEventListener.onAdClosed();
            }
        });
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!exposed && adEventListener != null) {
                    exposed = true;
                    adEventListener.onExposed();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        adView = root;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adEventListener != null) {
                adEventListener.onRenderSuccess();
            }
        });
    }
}
