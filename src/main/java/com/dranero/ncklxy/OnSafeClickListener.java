/*
 * Subclasses implement onSafeClick. The throttling timer belongs to each listener instance, so
 * views that share one instance also share one timer.
 */
package com.dranero.ncklxy;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止快速重复点击：距上一次放行的点击不足 500ms 的点击被忽略
 */
public abstract class OnSafeClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 500;
    /**
     * -1 means no click has passed yet, so the first click always goes through. Example: clicks at
     * 1000 and 1300 ms pass the first and drop the second; a click at 1500 passes.
     */
    private long lastClickTime = -1;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime < 0 || now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onSafeClick(v);
        }
    }

    protected abstract void onSafeClick(View v);
}
