// Stand-in for the dranero SSP ad SDK (com.dranero.sspadsdk): the part its ads share. A non-empty
// place id loads (callbacks posted on the main looper) and shows a plain placeholder ("广告") that
// reports show when shown, click on a tap and close from its close button; an empty id fails. The
// GDT and KS stand-ins show the same placeholder (placeholderView).
package com.dranero.sspadsdk.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dranero.sspadsdk.R;
import com.dranero.sspadsdk.ads.adbean.AdPlaceUserConfig;
import com.dranero.sspadsdk.bean.AdNativeInfoBean;
import com.dranero.sspadsdk.callback.AdListener;

import java.util.Collections;

public abstract class PlaceholderAd {
    public static final int ERROR_EMPTY_PLACE = 40001;
    final Handler handler = new Handler(Looper.getMainLooper());
    final String placeId;
    AdListener listener;
    AdPlaceUserConfig config;
    boolean loaded;
    Dialog dialog;

    PlaceholderAd(String placeId) {
        this.placeId = placeId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdPlaceUserConfig(AdPlaceUserConfig config) {
        this.config = config;
    }

    public void loadAd() {
        handler.post(() -> {
            if (TextUtils.isEmpty(placeId)) {
                if (listener != null) {
                    listener.onDataLoadAdFailed(ERROR_EMPTY_PLACE, "ad place id is empty");
                }
                return;
            }
            loaded = true;
            if (listener != null) {
                listener.onDataLoadSuccess(Collections.singletonList(new AdNativeInfoBean()));
            }
            onLoaded();
        });
    }

    void onLoaded() {
    }

    public void destroyAd() {
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
        }
        listener = null;
    }

    View placeholder(Context context, Runnable onClose) {
        return placeholderView(context, 0xFFFFE082, 200, () -> {
            if (listener != null) {
                listener.onAdViewClick();
            }
        }, () -> {
            onClose.run();
            if (listener != null) {
                listener.onAdClose();
            }
        }, null);
    }

    /**
     * The plain placeholder all the ad stand-ins show: "广告" on a coloured ground and a close
     * button; a tap is a click, the close button a close, onShown runs once it is first attached.
     */
    public static FrameLayout placeholderView(Context context, int color, int minHeightDp, Runnable onClick,
                                              Runnable onClose, Runnable onShown) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(color);
        root.setMinimumHeight((int) (minHeightDp * context.getResources().getDisplayMetrics().density));
        TextView label = new TextView(context);
        label.setText("广告");
        label.setTextSize(24);
        label.setTextColor(Color.BLACK);
        root.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(context);
        close.setId(R.id.iv_close);
        close.setText("关闭");
        close.setTextSize(18);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0xFF424242);
        close.setPadding(24, 12, 24, 12);
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        root.setOnClickListener(v -> onClick.run());
        close.setOnClickListener(v -> onClose.run());
        if (onShown != null) {
            root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                private boolean shown;

                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!shown) {
                        shown = true;
                        onShown.run();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return root;
    }

    void shown() {
        if (listener != null) {
            listener.onAdViewShow();
        }
    }

    void showDialog(Activity activity, boolean fullScreen) {
        dialog = fullScreen ? new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                : new Dialog(activity, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        dialog.setCancelable(false);
        int width = config != null && config.getAdWidth() > 0 ? config.getAdWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = config != null && config.getAdHeight() > 0 ? config.getAdHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (fullScreen) {
            width = height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        dialog.setContentView(placeholder(activity, dialog::dismiss), new ViewGroup.LayoutParams(width, height));
        dialog.show();
        shown();
    }
}
