/*
 * Loads an image URL into an ImageView through Glide with a circle crop, reached through a lazily
 * created shared instance.
 */
package com.zendera.module_base.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide图片加载
 */
public class GlideLoadUtils {
    private static GlideLoadUtils instance;

    /**
     * synchronized so two threads making the first call together cannot create two instances.
     */
    public static synchronized GlideLoadUtils getInstance() {
        if (instance == null) {
            instance = new GlideLoadUtils();
        }
        return instance;
    }

    public void glideLoadImgCircle(Context context, String url, ImageView imageView, RequestOptions options) {
        // A null options argument falls back to default RequestOptions before the circle crop is
        // added.
        RequestOptions requestOptions = options == null ? new RequestOptions() : options;
        Glide.with(context).load(url).apply(requestOptions.circleCrop()).into(imageView);
    }
}
