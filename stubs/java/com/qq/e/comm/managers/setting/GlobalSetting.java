// Stand-in for GDT (com.qq.e): global settings; the placeholder ads use none of the media extra data.
package com.qq.e.comm.managers.setting;

import java.util.Map;

public class GlobalSetting {
    public static void setMediaExtData(Map<String, String> data, boolean b) {
    }
}
