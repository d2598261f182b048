/*
 * Opens the system installer for an APK file through a FileProvider content URI.
 */
package com.zendera.module_base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 安装apk
 */
public class ApkUtils {
    private static final String AUTHORITY = "com.dranero.ncklxy.fileprovider";

    public static void installAPk(Context context, File apkFile) {
        // The authority must match a provider declared in the manifest, and the file must lie in
        // one of its configured paths, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the URI; NEW_TASK allows starting it from a
        // non-activity context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
