/*
 * Application entry point that sets up shared configuration, the UM push helper and two app-wide
 * listeners when the process starts. onCreate stores the singleton and routes ad-cache status
 * changes through BaseConstants to CocosManager. It also saves the UM device token under
 * "UMDeviceToken" and registers the activity lifecycle callbacks and a screen-off receiver.
 * ForegroundCallbacks counts started activities to detect a return from the background, then opens
 * SplashAdActivity unless a splash page is already resumed. ScreenOffReceiver posts a notification
 * only after listenForScreenTurningOff is set and notifications are enabled.
 */
package com.dranero.ncklxy;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dranero.ncklxy.notify.NotifycationUtil;
import com.dranero.ncklxy.splash.SplashAdActivity;
import com.zendera.module_base.config.BaseConstants;
import com.zendera.module_base.config.NotifyCallBack;
import com.zendera.module_base.config.SdkAccount;
import com.zendera.module_base.listener.umeng.UMInitAndPushHelper;
import com.zendera.module_base.manager.AppPageManager;
import com.zendera.module_base.utils.MultiChannelSharedUtil;

import org.cocos2dx.javascript.CocosManager;

public class GameApplication extends Application {
    /**
     * Assigned at the start of onCreate, so getApplication returns null if it is read before the
     * Application has been created.
     */
    private static GameApplication application;
    /**
     * SplashActivity 启动后置为 true，之后锁屏时弹出通知
     */
    public boolean listenForScreenTurningOff = false;
    /**
     * Counts activities that are between onStart and onStop across the whole app; when it reaches
     * 0 the app is treated as backgrounded.
     */
    private int activityCount = 0;
    /**
     * Becomes true only after the count drops to 0. On a cold start the count goes from 0 to 1
     * while this is still false, so no splash ad is opened.
     */
    private boolean isBackground = false;

    public static GameApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        BaseConstants.init(this, new NotifyCallBack() {
            @Override
            public void notifyCacheAdStatus(int status) {
                CocosManager.INSTANCE.notifyCacheAdStatus(status);
            }
        });
        UMInitAndPushHelper umHelper = new UMInitAndPushHelper();
        umHelper.umInit(this, SdkAccount.INSTANCE.getUM_APP_KEY(), SdkAccount.INSTANCE.getUM_MSG_SECRET(), BaseConstants.isDebug);
        // Saves whatever token the helper returns right after umInit, in the multi-channel shared
        // storage under the key UMDeviceToken.
        MultiChannelSharedUtil.setParam(this, "UMDeviceToken", umHelper.getDeviceToken(this));
        // AppPageManager is registered before ForegroundCallbacks, so its callback for each
        // lifecycle event runs first; the posted check below reads its splash flags.
        registerActivityLifecycleCallbacks(AppPageManager.getInstance());
        registerActivityLifecycleCallbacks(new ForegroundCallbacks());
        registerReceiver(new ScreenOffReceiver(), new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    /**
     * 从后台回到前台时展示开屏广告（开屏页在前台时不展示）
     */
    private class ForegroundCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            activityCount++;
            // Example: the last activity stops (count 1 to 0, background), then one starts again
            // (0 to 1) with isBackground true, so the splash check is posted. Moving between two
            // in-app activities keeps the count above 0 and does nothing.
            if (activityCount == 1 && isBackground) {
                isBackground = false;
                // 等回到前台的页面 onResume 之后再判断开屏标记
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppPageManager.isSplashResume && !AppPageManager.isSplashAdResume) {
                            Intent intent = new Intent(GameApplication.this, SplashAdActivity.class);
                            // NEW_TASK is required because the Application context starts the
                            // activity, not an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                });
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;
            if (activityCount == 0) {
                isBackground = true;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    private class ScreenOffReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!listenForScreenTurningOff) {
                return;
            }
            // Each broadcast builds a new NotifycationUtil with the receiver's context. The
            // notification is shown, with a null argument, only when isNotifyOpen reports that
            // notifications are enabled.
            NotifycationUtil notifycationUtil = new NotifycationUtil(context);
            if (notifycationUtil.isNotifyOpen()) {
                notifycationUtil.showNotification(null);
            }
        }
    }
}
