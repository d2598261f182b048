/*
 * Mutable holder passed to UMShareHelper.shareContent, which reads the content type to decide how
 * to share and, for IMAGE, the bitmap.
 */
package com.zendera.module_base.listener.umeng;

import android.graphics.Bitmap;

/**
 * 分享内容
 */
public class ShareContentVo {
    /**
     * A null type, or any type other than IMAGE, makes shareContent do nothing.
     */
    private ShareContentType shareContentType;
    private String title;
    /**
     * Wrapped into a UMImage when an IMAGE share is sent.
     */
    private Bitmap bitmapImage;
    private int iconSource;

    public ShareContentType getShareContentType() {
        return shareContentType;
    }

    public void setShareContentType(ShareContentType shareContentType) {
        this.shareContentType = shareContentType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Bitmap getBitmapImage() {
        return bitmapImage;
    }

    public void setBitmapImage(Bitmap bitmapImage) {
        this.bitmapImage = bitmapImage;
    }

    public void setIconSource(int iconSource) {
        this.iconSource = iconSource;
    }
}
