// Stand-in for Umeng share (com.umeng.socialize.ShareAction): a share succeeds only when WeChat
// (package com.tencent.mm) is installed.
package com.umeng.socialize;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMImage media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * No share takes place here: the outcome depends only on whether WeChat is installed, while
     * the real action opens WeChat and reports its result.
     */
    public void share() {
        boolean installed;
        try {
            activity.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        Log.i("ShareAction", "share " + platform + " image=" + media + " wechat installed=" + installed);
        if (callback == null) return;
        callback.onStart(platform);
        final boolean ok = installed;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                callback.onResult(platform);
            } else {
                callback.onError(platform, new IllegalStateException("没有安装应用"));
            }
        });
    }
}
