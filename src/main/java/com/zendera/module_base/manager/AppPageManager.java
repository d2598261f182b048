/*
 * Tracks live activities through lifecycle callbacks, adding each one on create and dropping it on
 * destroy, so AppExit can finish every tracked page at once and optionally end the process. The
 * list only fills once this instance is registered with the Application. The two public static
 * splash flags are shared state with no logic of their own here.
 */
package com.zendera.module_base.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面管理：记录打开的Activity，用于退出应用
 */
public class AppPageManager implements Application.ActivityLifecycleCallbacks {
    public static boolean isSplashResume = false;
    public static boolean isSplashAdResume = false;

    private static AppPageManager instance;
    private final List<Activity> activityList = new ArrayList<>();

    public static synchronized AppPageManager getInstance() {
        if (instance == null) {
            instance = new AppPageManager();
        }
        return instance;
    }

    /**
     * 关闭所有页面；isBackground为false时结束进程
     */
    public void AppExit(Context context, Boolean isBackground) {
        // Iterating over a copy keeps the loop valid even if activityList changes while pages are
        // finishing.
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
        // Cleared at once instead of waiting for each onActivityDestroyed, so the list is empty
        // right after the call.
        activityList.clear();
        if (!isBackground) {
            // When isBackground is false, the process is killed straight after the finish requests
            // are issued.
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityList.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removal keeps destroyed pages from being held in the list.
        activityList.remove(activity);
    }
}
