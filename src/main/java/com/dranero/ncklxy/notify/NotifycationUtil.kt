/*
 * Posts, updates and cancels one app notification under a fixed ID, and keeps an on/off switch
 * stored through MultiChannelSharedUtil under "Notify_Switch". showNotification builds the
 * notification differently for each API level. It fills one cached RemoteViews with a random local
 * image path from NotifyImgManager, or a fallback resource, plus optional text. A tap on it sends
 * a broadcast to NotificationReceiver. switchNotify stores the flag and then shows or cancels the
 * notification, and isNotifyOpen reads the flag back, defaulting to true.
 */
package com.dranero.ncklxy.notify

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.dranero.ncklxy.R
import com.zendera.module_base.utils.MultiChannelSharedUtil
import com.zendera.module_base.utils.PLog

class NotifycationUtil(mContext: Context) {
    val NOTIFICATION_ID = 2143648
    private var notification: Notification? = null
    private val notificationManager: NotificationManager
    private val mContext: Context
    private var mRemoteView: RemoteViews? = null

    /**
     * Opening posts with null content, so the text view keeps whatever this instance last set, or
     * the layout's own text.
     */
    fun switchNotify(open: Boolean) {
        MultiChannelSharedUtil.setParam(mContext, "Notify_Switch", open)
        if (open) {
            showNotification(null)
        } else {
            cancelNotification()
        }
    }

    val isNotifyOpen: Boolean
        get() = MultiChannelSharedUtil.getParam(mContext, "Notify_Switch", true) as Boolean

    fun showNotification(content: String?): Notification {
        // From API 26 a channel "lcrs" is created with lights, vibration and sound off. This
        // branch auto-cancels and is not ongoing, while the older branches are ongoing and alert
        // only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "lcrs",
                mContext.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.description = mContext.getString(R.string.app_name)
            channel.enableLights(false)
            channel.enableVibration(false)
            channel.setSound(null, null)
            channel.vibrationPattern = longArrayOf(0)
            notificationManager.createNotificationChannel(channel)
            notification = NotificationCompat.Builder(mContext, "lcrs")
                .setSmallIcon(R.mipmap.lab)
                .setContentIntent(defaultIntent)
                .setCustomContentView(getContentViewSmall(content))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setWhen(System.currentTimeMillis())
                .setOngoing(false)
                .setAutoCancel(true)
                .setChannelId(channel.id)
                .build()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = NotificationCompat.Builder(mContext, "lcrs")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.lab)
                .setContentIntent(defaultIntent)
                .setCustomContentView(getContentViewSmall(content))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setSound(null)
                .build()
        } else {
            // Below Jelly Bean the layout is passed with setContent rather than
            // setCustomContentView, and the launcher icon is used.
            notification = NotificationCompat.Builder(mContext, "lcrs")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(defaultIntent)
                .setContent(getContentViewSmall(content))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setSound(null)
                .build()
        }
        // Reusing one ID means each call replaces the visible notification instead of adding
        // another.
        notificationManager.notify(NOTIFICATION_ID, notification)
        return notification!!
    }

    fun cancelNotification() {
        notificationManager.cancel(NOTIFICATION_ID)
    }

    private val defaultIntent: PendingIntent
        private get() {
            val intent = Intent(mContext, NotificationReceiver::class.java)
            intent.action = ACTION_NOTIFY_CLICK
            // The fixed request code 8 with FLAG_UPDATE_CURRENT makes every call resolve to the
            // same PendingIntent.
            return PendingIntent.getBroadcast(
                mContext,
                8,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

    private fun getContentViewSmall(content: String?): RemoteViews {
        // Built once per instance and reused, so the image and text from earlier calls carry over
        // to later ones.
        if (mRemoteView == null) {
            mRemoteView = RemoteViews(mContext.packageName, R.layout.notify_game)
        }
        val notifyImgManager = NotifyImgManager.getInstance()
        val localPathList = notifyImgManager.localPathList

        // 这里，假设本地图片已经存在，获取一个随机的 0 到 N-1 之间的索引。
        if (localPathList != null && !localPathList.isEmpty()) {
            // For example, with 3 paths the index is 0, 1 or 2.
            val randomIndex =
                (0 until localPathList.size).random()
            PLog.pi("图片Uri: " + Uri.parse(localPathList[randomIndex]))
            val bitmap = BitmapFactory.decodeFile(
                localPathList[randomIndex]
            )
            // decodeFile yields null for a missing or unreadable file, which falls back to
            // notify_img3.
            if (bitmap != null) {
                // 如果文件解码成功，设置图片
                mRemoteView!!.setImageViewBitmap(R.id.iv_img, bitmap)
            } else {
                // 如果文件解码失败，使用一个默认的本地资源图片
                mRemoteView!!.setImageViewResource(R.id.iv_img, R.mipmap.notify_img3)
            }
        } else {
            // 如果没有可用的图片路径，直接使用默认图片
            mRemoteView!!.setImageViewResource(R.id.iv_img, R.mipmap.notify_img3)
        }
        // When content is null, the text set by an earlier call stays in place.
        if (content != null) {
            mRemoteView!!.setTextViewText(R.id.tv_content, content)
        }
        return mRemoteView!!
    }

    companion object {
        val ACTION_NOTIFY_CLICK = "action_notify_click"
    }

    /**
     * The NotificationManager is fetched once here, and every notify and cancel call goes through
     * it.
     */
    init {
        this.mContext = mContext
        notificationManager = this.mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
}
