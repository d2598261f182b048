/*
 * Starts APK downloads for the game layer, handling the cases where the app is already installed
 * or its APK is already on disk, and reports each outcome through
 * CocosManager.notifyDownloadProgress. startDownload takes an AtomicBoolean mark so one request
 * runs at a time. It launches the app if its package is installed, refuses while
 * DownloadNewService is downloading, and installs a matching APK already in the target folder.
 * Otherwise it hands the id, URL and path to DownloadNewService. Each early exit here resets the
 * mark; after a hand-off, the service resets it through changeDownloadMark when the download ends.
 */
package com.dranero.ncklxy.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.cocos2dx.javascript.CocosManager;

public class DownloadHelper {
  private static DownloadHelper helper;
  /**
   * True means free: compareAndSet(true,false) lets one caller through, and other callers return
   * at once with no report.
   */
  private final AtomicBoolean downloadMark = new AtomicBoolean(true);
  private DownloadHelper() {}

  /**
   * Lazy singleton, created on the first call under the class lock.
   */
  public static DownloadHelper getHelper() {
    if (helper == null) {
      synchronized (DownloadHelper.class) {
        if (helper == null) {
          helper = new DownloadHelper();
        }
      }
    }
    return helper;
  }

  public static final String ACTION_DOWNLOAD = "com.shengguan.caizi.DOWNLOAD_APK_NEW";
  public static final String APK_DOWNLOAD_URL = "downloadUrl";
  public static final String APK_DOWNLOAD_LOCAL_PATH = "localPath";
  public static final String APK_DOWNLOAD_ID = "downloadId";

  /**
   * 开始下载
   */
  public void startDownload(Context context, String downloadId, String downloadUrl, String path, String packageName) {
    //判断是否可以下载任务
    if(downloadMark.compareAndSet(true,false))
    {

      // An installed app is launched instead of downloaded.
      if(isPkgInstalled(context, packageName))
      {
        startOtherApp(context, packageName);

        CocosManager.INSTANCE.notifyDownloadProgress(downloadId, 7, -1);

        // Each early return resets the mark; otherwise every later request would be ignored.
        downloadMark.set(true);
        return;
      }

      // Static flag owned by the service; it is true while bytes are being read.
      if(DownloadNewService.isDownLoading)
      {
        //正在下载中
        CocosManager.INSTANCE.notifyDownloadProgress(downloadId, 3, -1);

        downloadMark.set(true);
        return;
      }

      if(!TextUtils.isEmpty(downloadUrl))
      {
        if(TextUtils.isEmpty(path))
        {
          path = getDefaultLocalPath(context);
        }

        // The file name is the text after the last slash; for example, ".../game.apk?v=2" gives
        // "game.apk?v=2", which then fails the .apk suffix check in apkFileIsHas.
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);

        File file = new File(path, fileName);
        // An earlier download is reused only if its archive declares the requested package.
        if(apkFileIsHas(context,file, packageName))
        {
          installAPk(context, file.getAbsolutePath());

          CocosManager.INSTANCE.notifyDownloadProgress(downloadId, 8, -1);

          downloadMark.set(true);
          return;
        }

        Intent intent = null;
        try
        {
          // On success the mark stays false until the service calls changeDownloadMark.
          intent = new Intent(context.getApplicationContext(),
                  DownloadNewService.class);
          // 将下载信息传递至DownloadNewService
          intent.putExtra(APK_DOWNLOAD_ID, downloadId);
          intent.putExtra(APK_DOWNLOAD_URL, downloadUrl);
          intent.putExtra(APK_DOWNLOAD_LOCAL_PATH, path);
          // 启动下载任务
          context.startService(intent);
        } catch (Exception e) {
          CocosManager.INSTANCE.notifyDownloadProgress(downloadId, 6, -1);


          downloadMark.set(true);
        }
      }else{
        // With an empty URL the mark is reset before the report is sent.
        downloadMark.set(true);
        CocosManager.INSTANCE.notifyDownloadProgress(downloadId, 4, -1);
      }
    }
  }

  public void changeDownloadMark()
  {
    downloadMark.set(true);
  }

  /**
   * The app-private cache directory is used when no path is given.
   */
  public String getDefaultLocalPath(Context context) {
      return context.getCacheDir().getAbsolutePath();
  }

  /**
   * 安装apk
   *
   * @param context
   * @param fileName
   */
  public void installAPk(Context context, String fileName) {
    if (!TextUtils.isEmpty(fileName)) {
      installAPk(context, new File(fileName));
    }
  }

  /**
   * 安装apk
   *
   * @param context
   * @param file
   */
  public void installAPk(Context context, File file) {
    Intent intent = getApkInStallIntent(context, file);
    context.startActivity(intent);
  }

  /**
   * 安装apk的Intent
   * @param context
   * @param file
   * @return
   */
  public Intent getApkInStallIntent(Context context, File file) {
    Intent intent = new Intent(Intent.ACTION_VIEW);

    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // From API 24 the installer needs a content URI from the provider, since file URIs shared with
    // other apps fail there; the authority must match the provider declared for this package.
    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
      Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".download.provider", file);
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intent.setDataAndType(uri, "application/vnd.android.package-archive");
    }else{
      intent.setDataAndType(getApkUri(file),
              "application/vnd.android.package-archive");
    }

    return intent;
  }

  /**
   * 获取apk文件对应的uri
   */
  public Uri getApkUri(File file) {

    try
    {

      // Mode 644 makes the file world-readable so the installer can open a file URI from app
      // storage; a failure is only logged and the URI is still returned.
      String[] command = {"chmod", "644", file.toString()};

      new ProcessBuilder(command).start().waitFor();
    }

    catch (Exception e)
    {
      Log.e("DownloadHelper", "chmod apk file error:" + e.getMessage());
    }
    return Uri.fromFile(file);
  }

  /**
   * 是否安装过改应用
   * @param context
   * @param packageName
   * @return
   */
  public boolean isPkgInstalled(Context context, String packageName){
    // Any throwable, including NameNotFoundException, counts as not installed.
    PackageInfo packageInfo = null;
    try {
      packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
    } catch (Throwable e) {
      packageInfo = null;
    }
    if (packageInfo == null) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * 启动第三方应用
   * @param context
   * @param pkgName
   */
  public void startOtherApp(Context context, String pkgName)
  {
    try
    {
      Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
      if(intent != null)
      {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(null);
        context.startActivity(intent);
      }else{
        // When the package has no launch intent, the launcher activity list is searched instead.
        startOtherAppByLauncher(context, pkgName);
      }
    }catch(Exception e)
    {
      startOtherAppByLauncher(context, pkgName);
    }
  }

  private void startOtherAppByLauncher(Context context, String pkgName)
  {
    try
    {
      Context packageContext = null;
      // For its own package the given context is used; otherwise a context of the target package
      // is created. If that fails, packageContext stays null and nothing is started, even when an
      // activity is found.
      if (context.getPackageName().equals(pkgName)) {
        packageContext = context;
      } else {
        try {
          packageContext = context.createPackageContext(pkgName, Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
        } catch (PackageManager.NameNotFoundException e) {
          e.printStackTrace();
        }
      }

      Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
      resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
      resolveIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
      List<ResolveInfo> resolveinfoList = context.getPackageManager().queryIntentActivities(resolveIntent, PackageManager.GET_ACTIVITIES);
      String className = "";
      // The first launcher activity found for the package is used.
      for(ResolveInfo resolveinfo : resolveinfoList){
        if(resolveinfo.activityInfo.packageName.equals(pkgName)){
          className = resolveinfo.activityInfo.name;
          break;
        }
      }
      if (!TextUtils.isEmpty(className)) {
        resolveIntent.setComponent(new ComponentName(pkgName, className));
        if (packageContext != null) {
          resolveIntent.putExtra("openMoudle", "serviceHall");
          packageContext.startActivity(resolveIntent);
        }
      }
      return;

    }catch(Exception e)
    {
      Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
      if(intent != null)
      {
        context.startActivity(intent);
      }
    }
  }

  /**
   * 判断指定路径下的apk是否安装
   * @param context
   * @param path
   * @param appPackageName
   * @return
   */
  public boolean apkFileIsHas(Context context,File path, String appPackageName){
    try{
      // Cheap checks before parsing: a missing file, a non-file or a name without the .apk suffix
      // returns false.
      if (path == null || !path.exists() || !path.isFile() || !path.getName().endsWith(".apk")) {
        return false;
      }

      String apkFilePath = path.getAbsolutePath();
      PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkFilePath,
              PackageManager.GET_ACTIVITIES);
      if (info != null) {
        ApplicationInfo appInfo = info.applicationInfo;
        appInfo.sourceDir = apkFilePath;
        appInfo.publicSourceDir = apkFilePath;
        String packageName = appInfo.packageName != null
                ? appInfo.packageName : "";
        // True only for an exact package match; a null or empty package, or any parse exception,
        // gives false.
        return !TextUtils.isEmpty(packageName) ? packageName.equals(appPackageName) : false;
      }
    }catch(Exception e)
    {

    }

    return false;

  }
}
