// Stand-in for Shumei anti-fraud (com.ishumei.smantifraud): a device id made once per install and kept in
// SharedPreferences.
package com.ishumei.smantifraud;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class SmAntiFraud {
    public static synchronized String getDeviceId() {
        SharedPreferences prefs = ActivityThread.currentApplication()
                .getSharedPreferences("smantifraud", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = "SM" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).commit();
        }
        return id;
    }
}
