// Stand-in for Umeng share (com.umeng.socialize.PlatformConfig): keeps the WeChat app id and file provider.
package com.umeng.socialize;

public class PlatformConfig {
    public static String wxAppId;
    public static String wxFileProvider;

    public static void setWeixin(String appId, String appSecret) {
        wxAppId = appId;
    }

    public static void setWXFileProvider(String authority) {
        wxFileProvider = authority;
    }
}
