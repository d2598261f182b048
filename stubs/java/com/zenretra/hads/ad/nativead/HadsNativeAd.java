// Stand-in for the zenretra ad SDK's own ads (com.zenretra.hads): a view holding a plain placeholder
// ("广告"); a non-empty position id loads (callback posted on the main looper), an empty one fails.
package com.zenretra.hads.ad.nativead;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenretra.sdk.model.AdInfo;

public class HadsNativeAd extends FrameLayout {
    public static final int ERROR_EMPTY_POS = 30001;

    public HadsNativeAd(Context context, int height, AdInfo adInfo, int width, int count, AdLoadCallback callback) {
        super(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adInfo.posId)) {
                callback.onAdFailed(ERROR_EMPTY_POS, "no ad: position id is empty");
                return;
            }
            TextView label = new TextView(context);
            label.setText("广告");
            label.setTextSize(20);
            label.setTextColor(Color.BLACK);
            label.setGravity(Gravity.CENTER);
            label.setBackgroundColor(0xFFCE93D8);
            label.setMinHeight((int) (60 * context.getResources().getDisplayMetrics().density));
            addView(label, new LayoutParams(width, height));
            callback.onAdLoaded();
        });
    }

    public interface AdLoadCallback {
        void onAdLoaded();

        void onAdFailed(int code, String msg);
    }
}
