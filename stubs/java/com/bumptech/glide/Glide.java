// Stand-in for Glide (com.bumptech.glide): with(context) gives a RequestManager whose loads download to a
// cache file on a worker thread and answer on the main thread.
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    public static RequestManager with(Context context) {
        return new RequestManager(context.getApplicationContext());
    }
}
