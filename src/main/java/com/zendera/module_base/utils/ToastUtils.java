/*
 * Shows short, long or centred toasts on the application context held by BaseManager, so callers
 * need no Activity; each call builds a new Toast and shows it at once.
 */
package com.zendera.module_base.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.zendera.module_base.config.BaseManager;

/**
 * Toast（应用Context）
 */
public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(BaseManager.INSTANCE.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String msg) {
        Toast.makeText(BaseManager.INSTANCE.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    public static void showCenterToast(String msg) {
        // Gravity CENTER with zero x and y offsets moves the toast to the middle of the screen
        // instead of its default position.
        Toast toast = Toast.makeText(BaseManager.INSTANCE.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
