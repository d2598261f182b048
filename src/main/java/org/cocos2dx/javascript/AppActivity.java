/*
 * Hosts the Cocos game and bridges native features to it. It keeps a static reference that the
 * bridge runnables use, and places a NativeFeedView banner in a bottom container over the game
 * frame. It also shows interstitials, reads the clipboard once on first focus, records each stop
 * time under offlineTime, and hands the back key to CocosManager.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dranero.ncklxy.ad.InterstitialAdUtils;
import com.dranero.ncklxy.ad.SuperGoldHelper;
import com.dranero.ncklxy.notify.NotifyImgManager;
import com.zendera.module_base.manager.ad.AppAdManger;
import com.zendera.module_base.manager.ad.AppAdService;
import com.zendera.module_base.utils.LogUtils;
import com.zendera.module_base.utils.MultiChannelSharedUtil;
import com.zenretra.feed.view.FeedAdListener;
import com.zenretra.feed.view.NativeFeedView;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.List;

/**
 * 游戏页面
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Null until the first onCreate; each new instance overwrites it, and nothing in this class
     * resets it.
     */
    private static AppActivity sActivity;
    private boolean clipChecked;
    private FrameLayout bottomContainer;
    private NativeFeedView bannerView;

    public static AppActivity getActivity() {
        return sActivity;
    }

    public static Context getContext() {
        return sActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so that anything started during the base Cocos setup can
        // already reach this activity through getActivity.
        sActivity = this;
        super.onCreate(savedInstanceState);
        NotifyImgManager.getInstance().getNotifyImgs(this);
    }

    /**
     * 保活用户：启动时带 baohuo=1
     */
    public boolean isBaohuoUser() {
        return getIntent().getIntExtra("baohuo", 0) == 1;
    }

    /**
     * 底部Banner："1" 加载并展示，其它值移除
     */
    public void loadBottomBannerAd(String show) {
        // The current banner is torn down first, so a second "1" replaces the banner rather than
        // stacking another one. Any other value, null included, only removes it.
        removeBottomBanner();
        if (!"1".equals(show)) {
            return;
        }
        String placeId = AppAdManger.Companion.getInstance().getAdPlaceId(AppAdService.INSTANCE.getGY_BANNER_AD());
        bannerView = new NativeFeedView(this, placeId, new FeedAdListener() {
            @Override
            public void onLoaded(List<View> list) {
                if (list == null || list.isEmpty()) {
                    return;
                }
                // Only the first loaded view is shown, and it replaces whatever the banner held
                // before.
                bannerView.removeAllViews();
                bannerView.addView(list.get(0));
            }

            @Override
            public void onError(String msg) {
                LogUtils.d("AppActivity", "banner error " + msg);
            }

            @Override
            public void onClosed(Integer viewHash) {
                // Closing the ad destroys the banner and empties the container, the same as hiding
                // it with "0".
                removeBottomBanner();
            }

            @Override
            public void onClicked() {
            }

            @Override
            public void onExposed() {
            }
        });
        // 广告视图放进已挂到窗口的 NativeFeedView，它自己 post 的出错任务才会执行
        if (bottomContainer == null) {
            // The container is created once, full width and wrap-content at the bottom of the
            // Cocos frame, and later banners reuse it.
            bottomContainer = new FrameLayout(this);
            mFrameLayout.addView(bottomContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        bottomContainer.addView(bannerView);
    }

    private void removeBottomBanner() {
        if (bannerView != null) {
            // The old view is destroyed and forgotten, while the container stays attached to the
            // frame and is only emptied.
            bannerView.destroy();
            bannerView = null;
        }
        if (bottomContainer != null) {
            bottomContainer.removeAllViews();
        }
    }

    public void showInsertAd(String des, boolean preCache) {
        // Delegates to InterstitialAdUtils with the script's description and the preCache flag.
        InterstitialAdUtils.justShowInterstitialAd(this, des, preCache);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 剪贴板只有获得焦点后才能读取，只读一次
        if (hasFocus && !clipChecked) {
            // clipChecked belongs to this instance, so a recreated activity reads the clipboard
            // again on its first focus.
            clipChecked = true;
            CocosManager.INSTANCE.getClipContent(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SuperGoldHelper.INSTANCE.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each stop overwrites offlineTime with the current epoch milliseconds.
        MultiChannelSharedUtil.setParam(this, "offlineTime", System.currentTimeMillis());
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default finish on back does not happen here; handling is
        // left to CocosManager.onKeyBack.
        CocosManager.INSTANCE.onKeyBack();
    }
}
