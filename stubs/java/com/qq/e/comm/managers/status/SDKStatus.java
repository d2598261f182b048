// Stand-in for GDT (com.qq.e): the version of this stand-in SDK.
package com.qq.e.comm.managers.status;

public class SDKStatus {
    public static String getIntegrationSDKVersion() {
        return "4.0.1100";
    }
}
