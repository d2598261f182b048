/*
 * Reads the app's version code and name, the Android ID, a device identifier and the wlan0 MAC
 * address. getDeviceUniqueId prefers ANDROID_ID and falls back to a random UUID kept through
 * MultiChannelSharedUtil under device_unique_id, so later calls return the same value. The version
 * and MAC lookups return 0 or "" on failure instead of throwing.
 */
package com.zendera.module_base.utils.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.zendera.module_base.utils.MultiChannelSharedUtil;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceUtils {
    private static final String KEY_DEVICE_UNIQUE_ID = "device_unique_id";

    /**
     * Flags 0 asks only for the basic PackageInfo of this app's own package.
     */
    private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static int getCurrentVersionCode(Context context) {
        try {
            return getPackageInfo(context).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is reported as version code 0 here and as name "" below.
            return 0;
        }
    }

    public static String getCurrentVersionName(Context context) {
        try {
            return getPackageInfo(context).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 设备唯一id：ANDROID_ID，没有时生成一个并保存
     */
    public static String getDeviceUniqueId(Context context) {
        String androidId = getAndroidId(context);
        // A null or empty ANDROID_ID falls through to the saved id; once ANDROID_ID becomes
        // readable, it is returned instead of any UUID saved earlier.
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        String id = (String) MultiChannelSharedUtil.getParam(context, KEY_DEVICE_UNIQUE_ID, "");
        // The first call without an ANDROID_ID generates and stores a UUID, and later calls read
        // that stored value back.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            MultiChannelSharedUtil.setParam(context, KEY_DEVICE_UNIQUE_ID, id);
        }
        return id;
    }

    /**
     * wlan0的MAC地址，读不到时为""
     */
    public static String getMacCommon(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Interface names are compared ignoring case and every interface other than wlan0
                // is skipped; if none matches, the loop ends and "" is returned.
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) {
                    // A wlan0 interface with no readable hardware address ends the search with "".
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // %02X on a byte prints its unsigned value, so bytes 0x0A and -1 become "0A"
                    // and "FF", giving "0A:FF" after the colon join.
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // Any exception while listing interfaces, such as a SocketException, ends in the ""
            // return below.
            e.printStackTrace();
        }
        return "";
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
