/*
 * Lazily created singleton that turns a ShareContentVo into a ShareAction for one platform. The
 * caller's listener receives the share outcome.
 */
package com.zendera.module_base.listener.umeng;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 友盟分享
 */
public class UMShareHelper {
    private static UMShareHelper instance;

    public static synchronized UMShareHelper getInstance() {
        if (instance == null) {
            instance = new UMShareHelper();
        }
        return instance;
    }

    public void shareContent(Activity activity, SHARE_MEDIA platform, ShareContentVo contentVo, UMShareListener listener) {
        // Only image content is shared; for any other or null type the call returns without
        // touching the listener.
        if (contentVo.getShareContentType() == ShareContentType.IMAGE) {
            // The same activity serves as the image context and hosts the share action.
            UMImage image = new UMImage(activity, contentVo.getBitmapImage());
            new ShareAction(activity)
                    .setPlatform(platform)
                    .withMedia(image)
                    .setCallback(listener)
                    .share();
        }
    }
}
