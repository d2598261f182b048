// Stand-in for Glide (com.bumptech.glide.RequestManager): starts image loads and file downloads.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.File;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Drawable> load(String url) {
        return new RequestBuilder<Drawable>(context).load(url);
    }

    public RequestBuilder<File> downloadOnly() {
        // None of the download-only options that Glide's downloadOnly applies are set here.
        return new RequestBuilder<>(context);
    }
}
