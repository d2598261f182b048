/*
 * Info-level logging under the fixed tag PLog; a null message is logged as "null".
 */
package com.zendera.module_base.utils;

import android.util.Log;

/**
 * 日志（游戏侧上报）
 */
public class PLog {
    private static final String TAG = "PLog";

    public static void pi(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
