// Stand-in for GDT (com.qq.e): global settings, keeps the media extra data.
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public class GlobalSetting {
    private static final Map<String, String> mediaExtData = new HashMap<>();

    public static void setMediaExtData(Map<String, String> data, boolean b) {
        mediaExtData.putAll(data);
    }
}
