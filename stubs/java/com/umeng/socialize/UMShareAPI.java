// Stand-in for Umeng share (com.umeng.socialize.UMShareAPI): WeChat sign-in answers with the profile map a test's
// or run's own call set through setPlatformInfo, else fails; deleteOauth clears it.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static volatile Map<String, String> profile;
    private final Handler main = new Handler(Looper.getMainLooper());

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Not in the real API: sets the profile that the next getPlatformInfo returns; null makes it
     * fail.
     */
    public static void setPlatformInfo(Map<String, String> info) {
        profile = info == null ? null : new HashMap<>(info);
    }

    /**
     * No WeChat sign-in runs here; the stored profile is the answer.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final Map<String, String> info = profile;
        main.post(() -> {
            Log.i("UMShareAPI", "getPlatformInfo " + platform + " -> " + info);
            if (info != null) {
                listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<>(info));
            } else {
                listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("not authorized"));
            }
        });
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        profile = null;
        Log.i("UMShareAPI", "deleteOauth " + platform);
        if (listener != null) {
            main.post(() -> listener.onComplete(platform, ACTION_DELETE, null));
        }
    }
}
