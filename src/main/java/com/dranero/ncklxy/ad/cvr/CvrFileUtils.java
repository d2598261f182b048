package com.dranero.ncklxy.ad.cvr;

import android.content.Context;
import android.content.pm.PackageManager;

public class CvrFileUtils {

    /**
     * 是否安装了该应用
     */
    public static boolean isPkgInstalled(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
