/*
 * Singleton around the system LocationManager that returns the newest last-known fix among enabled
 * providers, without requesting fresh updates.
 */
package com.zendera.module_base.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * 定位：最近一次已知位置
 */
public class LocationUtil {
    private static LocationUtil instance;
    private final LocationManager locationManager;

    private LocationUtil(Context context) {
        // The application context is used, so the singleton never holds an activity.
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LocationUtil(context);
        }
        return instance;
    }

    /**
     * 没有已知位置或没有权限时为null
     */
    public Location getLocation() {
        Location best = null;
        try {
            // getProviders(true) lists only enabled providers.
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                // The newest timestamp wins regardless of accuracy: a fix with time 2000 replaces
                // one with time 1000.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // A missing permission stops the scan, and the best fix found before the exception is
            // still returned.
            e.printStackTrace();
        }
        return best;
    }
}
