/*
 * Posts an ongoing update-download notification with id 1001 on channel update, with a cancel
 * action button. The builder is built once; updateProgress changes only the text and the bar, and
 * cancel clears the notification.
 */
package com.dranero.ncklxy.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dranero.ncklxy.R;

/**
 * 版本更新下载进度通知，"取消"按钮发出 cancle_update 广播（DownloadService 接收）
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "update";
    private static final int NOTIFICATION_ID = 1001;
    private final NotificationManager manager;
    private Notification.Builder builder;

    public NotificationHelper(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent cancelIntent = new Intent("cancle_update");
        // setPackage makes the action's broadcast explicit, so only receivers in this app's
        // package get it.
        cancelIntent.setPackage(context.getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT keeps a single PendingIntent for this action.
        // FLAG_IMMUTABLE is required for apps targeting API 31 and later.
        PendingIntent cancelPending = PendingIntent.getBroadcast(context, 0, cancelIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name) + " 新版本下载")
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .addAction(0, "取消", cancelPending);
    }

    public void updateProgress(int progress) {
        // Uses the same percent scale: the maximum is 100, so a value of 100 fills the bar. Each
        // call posts the rebuilt notification again under the same id.
        builder.setContentText("正在下载 " + progress + "%").setProgress(100, progress, false);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public void cancel() {
        manager.cancel(NOTIFICATION_ID);
    }
}
