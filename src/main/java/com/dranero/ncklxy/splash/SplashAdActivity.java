/*
 * Shows a full-screen splash ad and closes itself once the ad is done or never arrives. onCreate
 * resolves the ad place id and builds an SdkSplashAd whose listener records any response in
 * adResponse. It then starts the load and posts a message due in 8 seconds. When that message
 * fires, MyHandler closes the screen only if no callback has set adResponse; a failed load or a
 * closed ad closes it directly.
 */
package com.dranero.ncklxy.splash;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dranero.ncklxy.R;
import com.dranero.sspadsdk.ads.SdkSplashAd;
import com.dranero.sspadsdk.bean.AdNativeInfoBean;
import com.dranero.sspadsdk.callback.AdListener;
import com.zendera.module_base.base.BaseActivity;
import com.zendera.module_base.manager.AppPageManager;
import com.zendera.module_base.manager.ad.AppAdManger;
import com.zendera.module_base.manager.ad.AppAdService;

import java.lang.ref.WeakReference;
import java.util.List;

public class SplashAdActivity extends BaseActivity {
    private FrameLayout rl_root;
    FrameLayout vg_act_splash_container;
    SdkSplashAd splashAd;
    /**
     * Set by every listener callback. Once it is true, the 8-second timeout no longer closes the
     * screen, and closing waits for onAdClose or onDataLoadAdFailed.
     */
    private boolean adResponse = false;
    private String adIdSplash = "";
    private MyHandler mHandler;// 超时handler
    /**
     * Holds the activity weakly, so a pending timeout message does not keep a finished screen
     * alive; if the activity has been collected, the message is ignored.
     */
    public static class MyHandler extends Handler {
        WeakReference<SplashAdActivity> activityRef;

        MyHandler(SplashAdActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SplashAdActivity activity = activityRef.get();
            if (null != activity) {
                activity.handFinish();
            }
        }
    }
    //添加一次超时机制，加载广告超过8秒仍无响应即认为超时，直接关闭
    private void handFinish() {
        if (!adResponse) {
            splashFinish();
        }
    }

    @Override
    protected void initListener() {

    }

    protected void initViewState() {
        vg_act_splash_container = findViewById(R.id.vg_act_splash_container);

        adIdSplash =  AppAdManger.Companion.getInstance().getAdPlaceId(AppAdService.INSTANCE.getGY_SPLASH_AD());
        // With no configured place id there is nothing to load, so the screen finishes at once
        // without creating splashAd.
        if (TextUtils.isEmpty(adIdSplash)) {
            splashFinish();
            return;
        }

         splashAd = new SdkSplashAd(SplashAdActivity.this, adIdSplash, vg_act_splash_container);
         splashAd.setAdListener(new AdListener() {
             /**
              * 没有广告或者加载广告失败
              */
             @Override
             public void onDataLoadAdFailed(int code, String msg) {
                 adResponse = true;
                 splashFinish();
             }


             /**
              * 广告加载成功
              */
             @Override
             public void onDataLoadSuccess(List<AdNativeInfoBean> list) {
                 // A successful load only marks the response; the screen stays open until the ad
                 // closes.
                 adResponse = true;
             }

             /**
              * 广告展示完毕
              * */
             @Override
             public void onAdClose() {
                 adResponse = true;
                 splashFinish();
             }

             @Override
             public void onAdViewShow() {
                 adResponse = true;
             }

             @Override
             public void onAdViewClick() {
                 adResponse = true;
             }
         });
    }

    @Override
    protected void loadData() {
        synchronized (this) {
            try {
                // Any exception from starting the load ends the screen, including one from a
                // splashAd left null when no place id was found.
                splashAd.loadAd();
                // The timeout is posted only after loadAd returns without throwing; the handler
                // does not inspect the message code 1.
                mHandler.sendEmptyMessageDelayed(1, 8000);
            } catch (Exception e) {
                splashFinish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏显示，隐藏状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_ad);
        rl_root = findViewById(R.id.rl_root);
        mHandler = new MyHandler(this);
        initViewState();
        loadData();
    }
    @Override
    protected void onResume() {
        // The shared AppPageManager flag is true only while this screen sits between onResume and
        // onStop.
        AppPageManager.isSplashAdResume = true;
        super.onResume();
    }
    @Override
    protected void onStop() {
        AppPageManager.isSplashAdResume = false;
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK ad if one was built, then clears the field.
        if (null != splashAd) {
            splashAd.destroyAd();
        }
        splashAd = null;
    }
    public void splashFinish() {
        finish();
    }
}
