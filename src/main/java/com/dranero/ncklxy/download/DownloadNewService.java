/*
 * Downloads one APK per intent on the IntentService worker thread, writes it to the given or
 * default folder and then opens the installer. Progress goes to CocosManager and to a notification
 * when the server reports a length and the whole percentage changes. Completion, failure or an
 * empty URL each pass through changeProgress, which resets DownloadHelper's mark so a new request
 * can start. The static isDownLoading flag is what startDownload checks to refuse overlapping
 * downloads.
 */
package com.dranero.ncklxy.download;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.zendera.module_base.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.cocos2dx.javascript.CocosManager;

public class DownloadNewService extends IntentService {

    private final static String TAG = "DownloadNewService";
    /**
     * 缓冲区大小
     */
    private final static int BUFFER_SIZE = 10 * 1024;

    /**
     * Created for each intent; onDestroy cancels it.
     */
    private  NotificationNewHelper notificationHelper = null;
    /**
     * Static so DownloadHelper can read it directly; it is set to true inside the read loop and
     * cleared when the download ends or fails.
     */
    public static boolean isDownLoading = false;
    private String downloadId = "";

    public DownloadNewService() {
        super("DownloadNewService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        notificationHelper = new NotificationNewHelper(this);

        downloadId = intent.getStringExtra(DownloadHelper.APK_DOWNLOAD_ID);

        String url = intent.getStringExtra(DownloadHelper.APK_DOWNLOAD_URL);

        String localPath = intent.getStringExtra(DownloadHelper.APK_DOWNLOAD_LOCAL_PATH);
        if (TextUtils.isEmpty(url)) {
            isDownLoading = false;
            // -3 only resets the helper's mark; the report follows on the next line.
            changeProgress(-3, "");
            CocosManager.INSTANCE.notifyDownloadProgress(downloadId, 4, -1);
            return;
        }
        if (TextUtils.isEmpty(localPath)) {
            localPath = DownloadHelper.getHelper().getDefaultLocalPath(this);

        }

        InputStream inputStream = null;

        FileOutputStream fileOutputStream = null;
        try {
            URL myUrl = new URL(url);

            HttpURLConnection httpConn = (HttpURLConnection) myUrl
                    .openConnection();

            // 设置请求属性
            httpConn.setRequestMethod("GET");
            httpConn.setDoOutput(false);
            httpConn.setConnectTimeout(10000);
            httpConn.setReadTimeout(10000);
            httpConn.setRequestProperty("Connection", "Keep-Alive");
            httpConn.setRequestProperty("Charset", "UTF-8");
            // Asking for identity encoding keeps the content length equal to the bytes read, so
            // percentages come out right.
            httpConn.setRequestProperty("Accept-Encoding", "identity");

            httpConn.connect();
            // This is -1 when the server gives no length, and then no progress is computed.
            long totalSize = httpConn.getContentLength();

            inputStream = httpConn.getInputStream();
            long sumSize = 0;
            // 创建文件
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            // Uses the same naming rule as DownloadHelper, so its reuse check can find this file
            // on a later request.
            File file = new File(localPath,fileName);

            // Overwrites any existing file with that name.
            fileOutputStream = new FileOutputStream(file);

            byte[] buffer = new byte[BUFFER_SIZE];
            int byteCount;
            int progress = 0;
            int oldProgress = progress;
            while ((byteCount = inputStream.read(buffer)) != -1){

                isDownLoading = true;
                sumSize += byteCount;

                fileOutputStream.write(buffer, 0, byteCount);

                // 文件总大小未知时不计算进度
                if (totalSize > 0) {
                    // Multiplies before dividing to keep integer precision; for example, 2,621,440
                    // of 10,485,760 bytes gives 262144000 / 10485760 = 25.
                    progress = (int) ((sumSize * 100) / totalSize);// 计算下载进度
                    // Reports only when the percentage changes, so there is at most one report per
                    // percent step.
                    if (progress != oldProgress) {
                        changeProgress(progress, "");
                        LogUtils.d(TAG, "progress = " + progress);
                        notificationHelper.updateProgress(progress);
                    }
                    oldProgress = progress;
                }
            }

            isDownLoading = false;
            // -1 marks completion: it resets the mark, reports and starts the install.
            changeProgress(-1, file.getAbsolutePath());

        } catch (Exception e) {
            isDownLoading = false;
            // Any exception, including an HTTP error from getInputStream, reports failure; a
            // partly written file may remain.
            changeProgress(-2, "");
            CocosManager.INSTANCE.notifyDownloadProgress(downloadId, 5, -1);
            Log.e(TAG, "download apk file error:" + e.getMessage());
        }finally{
            if(fileOutputStream != null)
            {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }

            if(inputStream != null)
            {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }

    }

    /**
     * Negative values are markers: -1 is done, -2 failed, -3 no URL; 0 to 100 is a percentage.
     */
    private void changeProgress(int progress, String path){
        if(progress == -1)
        {
            DownloadHelper.getHelper().changeDownloadMark();
            //下载完成
            CocosManager.INSTANCE.notifyDownloadProgress(downloadId, 2, progress);
            DownloadHelper.getHelper().installAPk(this, path);
        }
        else if(progress == -2 || progress == -3)
        {
            DownloadHelper.getHelper().changeDownloadMark();
        }
        else
        {
            //下载进度
            CocosManager.INSTANCE.notifyDownloadProgress(downloadId, 1, progress);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flag even if the service is destroyed mid-download.
        isDownLoading = false;
        if(notificationHelper != null)
        {
            notificationHelper.cancel();
        }
    }
}
