// Stand-in for Glide (com.bumptech.glide.request.RequestOptions): the circle-crop choice.
package com.bumptech.glide.request;

public class RequestOptions {
    private boolean circleCrop;

    public RequestOptions circleCrop() {
        circleCrop = true;
        return this;
    }

    public boolean isCircleCrop() {
        return circleCrop;
    }
}
