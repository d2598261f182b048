// Stand-in for GDT (com.qq.e): express ad loader. A non-empty position id fills one placeholder ad
// (callbacks posted on the main looper); an empty one answers onNoAD.
package com.qq.e.ads.nativ.express2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD2 {
    private final Context context;
    private final String posId;
    private final AdLoadListener listener;
    private int widthDp;
    private int heightDp;

    public NativeExpressAD2(Context context, String posId, AdLoadListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Ignored here, unlike the real loader.
     */
    public void setVideoOption2(VideoOption2 videoOption) {
    }

    public void setAdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /**
     * Count is ignored: this stub returns one ad, while the real loader can return up to count.
     */
    public void loadAd(int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(5004, "no ad: position id is empty"));
                return;
            }
            List<NativeExpressADData2> list = new ArrayList<>();
            list.add(new NativeExpressADData2(context, widthDp, heightDp));
            listener.onLoadSuccess(list);
        });
    }

    public interface AdLoadListener {
        void onLoadSuccess(List<NativeExpressADData2> list);

        void onNoAD(AdError error);
    }
}
