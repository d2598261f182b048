/*
 * Shows one ongoing, low-importance notification on channel download_new, posting it again under
 * id 1002 for each progress update. The builder is created once in the constructor and reused, so
 * the icon, title and ongoing flag stay fixed while only the text and the bar change. cancel
 * removes the notification by the same id.
 */
package com.dranero.ncklxy.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.dranero.ncklxy.R;

/**
 * 下载应用的进度通知
 */
public class NotificationNewHelper {
    private static final String CHANNEL_ID = "download_new";
    private static final int NOTIFICATION_ID = 1002;
    private final NotificationManager manager;
    private Notification.Builder builder;

    public NotificationNewHelper(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; older versions use the builder without a
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setOngoing(true)
                .setOnlyAlertOnce(true);
    }

    public void updateProgress(int progress) {
        // progress is a percentage against a maximum of 100; 45 shows "正在下载 45%" and a bar that is
        // 45% full. setOnlyAlertOnce keeps the repeated notify calls from alerting again.
        builder.setContentText("正在下载 " + progress + "%").setProgress(100, progress, false);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public void cancel() {
        manager.cancel(NOTIFICATION_ID);
    }
}
