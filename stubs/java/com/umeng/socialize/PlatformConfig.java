// Stand-in for Umeng share (com.umeng.socialize.PlatformConfig): takes the WeChat app id and file
// provider; the sign-in and share stand-ins need neither.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setWXFileProvider(String authority) {
    }
}
