/*
 * Collects .apk files from the app's external Downloads directory and from its cache directory
 * into one list, Downloads entries first. For each file it records the archive's package name and
 * whether that package is installed. openApp launches an installed app by its package name.
 */
package com.dranero.ncklxy.ad.cvr;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CvrApkUtils {

    /**
     * 应用外部 Download 目录和缓存目录下的 apk 文件
     */
    public static List<CvrApkInfo> getAllApkInfos(Context context) {
        List<CvrApkInfo> list = new ArrayList<>();
        addApkInfos(context, context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), list);
        addApkInfos(context, context.getCacheDir(), list);
        return list;
    }

    private static void addApkInfos(Context context, File dir, List<CvrApkInfo> list) {
        // getExternalFilesDir can return null when external storage is unavailable, and listFiles
        // returns null for a missing or unreadable directory; either case ends the scan of that
        // directory.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Only plain files whose names end in lowercase ".apk" are checked; subdirectories are
            // not searched.
            if (!file.isFile() || !file.getName().endsWith(".apk")) {
                continue;
            }
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
            // Files the package manager cannot parse as an archive are skipped.
            if (info == null || info.packageName == null) {
                continue;
            }
            list.add(new CvrApkInfo(file.getAbsolutePath(), info.packageName,
                    CvrFileUtils.isPkgInstalled(context, info.packageName)));
        }
    }

    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A package that is not installed or has no launcher activity yields null, and nothing
        // happens. NEW_TASK lets a non-Activity context start the app.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
