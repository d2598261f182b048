// Stand-in for the zenretra ad SDK (com.zenretra.common): version and size helpers.
package com.zenretra.common.util;

import android.content.Context;

public class SdkVersionUtil {
    public static int toVersionCode(String version) {
        return Integer.parseInt(version.substring(version.lastIndexOf('.') + 1));
    }

    public static int pxToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
