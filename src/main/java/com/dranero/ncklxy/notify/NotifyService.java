/*
 * Runs as a started service that asks the system to recreate it after it is killed and offers no
 * binding. On destruction it sets the static mDestroyed flag and removes any foreground
 * notification.
 */
package com.dranero.ncklxy.notify;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.zendera.module_base.retrofit.RetrofitRequest;
import com.zendera.module_base.retrofit.Subscriber;
import com.zendera.module_base.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class NotifyService extends Service {

    public static String ACTION_ALARM_7 = "alarm_7_separate";
    public static boolean mDestroyed = true;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private void circleRequest() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 2);
        RetrofitRequest.INSTANCE.sendPostRequest("/retention/live/report",params, new Subscriber<Object>() {
            @Override
            public void onResult(Object result) {
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY has the system restart the service after its process dies, handing it a
        // null intent if no start is pending.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Set before teardown so code reading the static flag sees the service as gone.
        mDestroyed = true;
        super.onDestroy();
        //移除service顶在前台的通知栏
        stopForeground(true);
        LogUtils.d("xxxxxx", "onDestroy()");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Null means callers of bindService receive no binder.
        return null;
    }

    public static void startFixedNotificationServiceFast(Context context) {
    }

    public void initAlarm7() {
    }
}
