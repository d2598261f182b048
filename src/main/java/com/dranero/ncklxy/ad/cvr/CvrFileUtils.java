/*
 * Checks whether a package is installed by asking PackageManager for its info.
 * NameNotFoundException means it is not installed, so the method returns false.
 */
package com.dranero.ncklxy.ad.cvr;

import android.content.Context;
import android.content.pm.PackageManager;

public class CvrFileUtils {

    public static boolean isPkgInstalled(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
