// Stand-in for GDT (com.qq.e): video events of one express ad (the placeholder has no video).
package com.qq.e.ads.nativ.express2;

public interface MediaEventListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCache();

    void onVideoComplete();

    void onVideoError();
}
