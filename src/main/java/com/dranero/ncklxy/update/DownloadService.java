/*
 * Downloads an APK on the IntentService worker thread and delivers it along one of three paths
 * chosen by intent extras. A forceUpdate of 1 reports progress and the finished file path by
 * broadcast. isSilent reports only the finished file, with any UpdateVo, on a separate broadcast.
 * Otherwise progress goes to the notification and the file is installed through ApkUtils. A
 * receiver registered for each download lets the notification cancel it, and the static
 * isDownLoading flag tells other code whether a transfer is running.
 */
package com.dranero.ncklxy.update;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.dranero.ncklxy.update.vo.UpdateVo;
import com.zendera.module_base.utils.ApkUtils;
import com.zendera.module_base.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 通知栏下载APK
 */
public class DownloadService extends IntentService {
    /**
     * 版本检测信息对象
     */
    private UpdateVo updateVo;
    /**
     * 读取缓冲大小
     */
    private static final int BUFFER_SIZE = 10 * 1024;
    /**
     * TAG
     */
    private static final String TAG = "DownloadService";
    /**
     * 是否下载中
     */
    public static boolean isDownLoading;
    /**
     * 取消下载状态
     */
    private boolean isCancle = false;
    /**
     * 是否静默下载
     */
    private boolean isSilent = false;

    public DownloadService() {
        // The string names the worker thread that IntentService uses.
        super("DownloadService");
    }

    /**
     * 通知工具
     */
    NotificationHelper notificationHelper = null;

    /**
     * 广播
     */
    private Intent broadcastIntent;

    /**
     * 接收Notification取消更新发出的广播
     */
    private BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        // Runs when the cancel action arrives. It unregisters itself, so the later unRegister call
        // gets an IllegalArgumentException, which is swallowed; the download loop then sees
        // isCancle before its next read.
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d("DownloadService", "stopReceiver");
            unregisterReceiver(this);
            isCancle = true;
            if (notificationHelper != null) {
                notificationHelper.cancel();
            }
        }
    };

    /**
     * 注销取消更新广播接收器
     */
    private void unRegister() {
        if(stopReceiver != null) {
            try {
                unregisterReceiver(stopReceiver);
            } catch (IllegalArgumentException e) {
                // 取消下载时已注销
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A new helper is made for each intent, so the receiver and onDestroy cancel the one for
        // the latest download.
        notificationHelper =new NotificationHelper(this);
        String downloadUrl = intent.getStringExtra("downloadUrl");
        // Without a URL nothing is registered or downloaded, and the intent is dropped.
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        //注册广播
        IntentFilter cancelfilter = new IntentFilter();
        cancelfilter.addAction("cancle_update");
        // Android 13 and later take the RECEIVER_NOT_EXPORTED flag. Older versions instead require
        // the app's package-scoped permission, so other apps cannot send the cancel action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(stopReceiver, cancelfilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(stopReceiver, cancelfilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }

        //静默下载
        isSilent = intent.getBooleanExtra("isSilent", false);
        if(isSilent) {
            //获取更新信息
            updateVo = (UpdateVo) intent.getSerializableExtra("updateVo");
        }

        //是否强制更新
        int forceUpdate = intent.getIntExtra("forceUpdate", 0);
        if(forceUpdate == 1) {
            // Only forced updates create broadcastIntent, so the progress, completion and error
            // broadcasts are all skipped in the other modes.
            broadcastIntent = new Intent();
            broadcastIntent.setAction("com.dranero.ncklxy.DOWNLOAD_APK");
        }

        FileOutputStream fos = null;
        InputStream is = null;
        try {
            URL url = new URL(downloadUrl);
            HttpURLConnection conn = (HttpURLConnection) url
                    .openConnection();
            conn.setRequestMethod("GET");
            conn.setDoOutput(false);
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            // Asks for an uncompressed body, so the Content-Length matches the bytes actually read
            // and the percentage stays accurate.
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.connect();

            // Is -1 when the server sends no length; progress then stays at 0 and no update is
            // sent.
            long count = conn.getContentLength();
            long curSize = 0;
            int oldProgress = 0;
            int progress = 0;

            is = conn.getInputStream(); // 获取输入流

            // The file is named after everything following the last slash of the URL, so a URL
            // ending in /files/app.apk saves cacheDir/app.apk and overwrites any earlier file of
            // that name.
            File targetFile = new File(getCacheDir(),downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length()));

            fos = new FileOutputStream(targetFile);
            // 每次读取缓冲大小
            byte[] fileBytes = new byte[BUFFER_SIZE];
            int readedSize = -1;
            // isCancle is checked before each read, so a cancel stops the loop after at most one
            // more 10 KB buffer.
            while (!isCancle && (readedSize = is.read(fileBytes)) != -1 ) {
                isDownLoading = true;
                curSize += readedSize;
                fos.write(fileBytes, 0, readedSize); // 将缓冲的内容写到文件中
                // 发送通知、广播，通知下载进度
                progress = count > 0 ? (int) (curSize * 100 / count) : oldProgress; // 总大小未知时不计算进度
                // Updates go out only when the whole percentage changes, so at most about 100 are
                // sent per download.
                if (progress != oldProgress) {
                    if (forceUpdate == 1) {
                        if (broadcastIntent != null) {
                            broadcastIntent.putExtra("curProgress", progress);
                            sendBroadcast(broadcastIntent);
                        }
                    } else {
                        LogUtils.d(TAG, "progress = " + String.valueOf(progress));
                        if(!isSilent) {
                            notificationHelper.updateProgress(progress);
                        }
                    }
                    oldProgress = progress;
                }
            }//end while
            // A cancelled download deletes the partial file instead of delivering it.
            if (isCancle) {
                notificationHelper.cancel();
                targetFile.delete();
                isDownLoading = false;
                return;
            }
            if(forceUpdate == 1) {
                if (broadcastIntent != null) {
                    // -1 marks completion for the forced-update receiver and is paired with the
                    // file path; -2 in the catch block marks failure.
                    broadcastIntent.putExtra("curProgress", -1);
                    broadcastIntent.putExtra("apkFile", targetFile.getAbsolutePath());
                    sendBroadcast(broadcastIntent);
                }
                isDownLoading = false;
                return;
            }
            if(isSilent) {
                Intent intentSilent = new Intent();
                intentSilent.putExtra("apkFile", targetFile.getAbsolutePath());
                if(updateVo != null) {
                    intentSilent.putExtra("updateVo", updateVo);
                }
                intentSilent.setAction("com.dranero.ncklxy.DOWNLOAD_APK_SILENT");
                sendBroadcast(intentSilent);
                isDownLoading = false;
                return;
            }
            //下载完成，调用系统的安装方法
            ApkUtils.installAPk(this, targetFile);
            notificationHelper.cancel();
            isDownLoading = false;
        } catch (Exception e) {
            // Failure is reported only in forced updates; in the other modes the notification is
            // cleared later in onDestroy, which also resets isDownLoading.
            Log.e(TAG, "download apk file error:" + e.getMessage());
            if (broadcastIntent != null) {
                broadcastIntent.putExtra("curProgress", -2);
                sendBroadcast(broadcastIntent);
            }
        } finally {
            // Unregisters the cancel receiver and closes both streams whichever path left the try
            // block; errors on close are ignored.
            unRegister();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flag and the notification even when onHandleIntent ended through an
        // exception.
        isDownLoading = false;
        if (notificationHelper != null) {
            notificationHelper.cancel();
        }
    }
}
