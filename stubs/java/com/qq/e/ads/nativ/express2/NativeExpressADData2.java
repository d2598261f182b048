// Stand-in for GDT (com.qq.e): one express ad. render() builds a plain placeholder view ("广告")
// that reports exposure when attached to a window, a click on a tap, and close from its close button;
// on a finishing activity it fails (onRenderFail).
package com.qq.e.ads.nativ.express2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dranero.sspadsdk.ads.PlaceholderAd;

public class NativeExpressADData2 {
    private final Context context;
    private final int widthDp;
    private final int heightDp;
    private AdEventListener adEventListener;
    private View adView;

    NativeExpressADData2(Context context, int widthDp, int heightDp) {
        this.context = context;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /**
     * Fixed false in this stub; the real ad reports true for video creatives.
     */
    public boolean isVideoAd() {
        return false;
    }

    public void setMediaListener(MediaEventListener mediaListener) {
    }

    public void setAdEventListener(AdEventListener adEventListener) {
        this.adEventListener = adEventListener;
    }

    public View getAdView() {
        return adView;
    }

    public void render() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (adEventListener != null) {
                    adEventListener.onRenderFail();
                }
            });
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // An unset or auto height (0 or less) gives a fixed 60 dp here, where the real ad sizes
        // itself to its content.
        View root = PlaceholderAd.placeholderView(context, 0xFF90CAF9, heightDp > 0 ? heightDp : 60, () -> {
            if (adEventListener != null) {
                adEventListener.onClick();
            }
        }, () -> {
            if (adEventListener != null) {
                adEventListener.onAdClosed();
            }
        }, () -> {
            if (adEventListener != null) {
                adEventListener.onExposed();
            }
        });
        if (widthDp > 0) {
            root.setMinimumWidth((int) (widthDp * density));
        }
        adView = root;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adEventListener != null) {
                adEventListener.onRenderSuccess();
            }
        });
    }
}
