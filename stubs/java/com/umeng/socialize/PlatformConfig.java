// Stand-in for Umeng share (com.umeng.socialize.PlatformConfig): keeps the WeChat app key and file provider.
package com.umeng.socialize;

public class PlatformConfig {
    public static String wxAppId;
    public static String wxAppSecret;
    public static String wxFileProvider;

    public static void setWeixin(String appId, String appSecret) {
        wxAppId = appId;
        wxAppSecret = appSecret;
    }

    public static void setWXFileProvider(String authority) {
        wxFileProvider = authority;
    }
}
