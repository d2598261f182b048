// Stand-in for GDT (com.qq.e): events of one express ad.
package com.qq.e.ads.nativ.express2;

public interface AdEventListener {
    void onClick();

    void onExposed();

    void onAdClosed();

    void onRenderFail();

    void onRenderSuccess();
}
