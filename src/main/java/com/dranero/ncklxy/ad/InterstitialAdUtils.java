/*
 * Shows an interstitial native ad from the SDK and preloads the next one, keeping one shared ad
 * object and a showing flag in static fields. justShowInterstitialAd picks an ad place from des,
 * then does one of three things: it preloads, shows an ad that is already ready, or loads with
 * auto-show. When it shows a ready ad, it attaches listeners that count views and log tracking
 * events. loadInterstitialAdPre builds a new ad object each time and stores it in the shared
 * field, so any earlier unshown ad is dropped. When a shown ad closes, its listener preloads the
 * next one, so a later call can show it at once.
 */
package com.dranero.ncklxy.ad;

import android.app.Activity;

import com.cbd.buryingpoint.bean.BuryPointForViewShow;
import com.dranero.ncklxy.GameApplication;
import com.dranero.sspadsdk.ads.SdkInterstitialNativeAd;
import com.dranero.sspadsdk.ads.adbean.AdPlaceUserConfig;
import com.dranero.sspadsdk.bean.AdNativeInfoBean;
import com.zendera.module_base.burypoint.BuryingPointConstantUtils;
import com.zendera.module_base.burypoint.BusyPointButtonViewQuery;
import com.zendera.module_base.listener.abs.AbsAdListener;
import com.zendera.module_base.manager.ad.AppAdManger;
import com.zendera.module_base.manager.ad.AppAdService;
import com.zendera.module_base.utils.CommonSharedUtils;
import com.zendera.module_base.utils.ScreenUtils;
import com.zendera.module_base.utils.StringUtils;

import java.util.List;

public class InterstitialAdUtils {
    /**
     * The one ad instance shared by all callers; each load overwrites it.
     */
    private static SdkInterstitialNativeAd nativeAd;
    /**
     * True while an ad started by this class is on screen; it keeps a second ad from opening over
     * the first.
     */
    private static boolean isShowing = false;

    public static void justShowInterstitialAd(Activity activity, String des, boolean preCache) {
        // There are two guards: this flag covers ads shown through either listener, and the
        // isShowing() check below covers the SDK's own view state.
        if(isShowing){
            return;
        }
        if(nativeAd != null && nativeAd.isShowing())
        {
            return;
        }
        String adPlaceId;
        // The literal is on the left of equals, so a null des takes the else branch and gets the
        // wallet-web place.
        if("弹窗关闭-插屏".equals(des)){
            adPlaceId = AppAdManger.Companion.getInstance().getAdPlaceId(AppAdService.INSTANCE.getORCHARD_CONFIG_INTERSTITIAL());
        }else{
            adPlaceId = AppAdManger.Companion.getInstance().getAdPlaceId(AppAdService.INSTANCE.getWALLET_WEB_INSERTAD());
        }
        // An empty place id means no ad is configured, so nothing is loaded or shown.
        if (!StringUtils.isEmpty(adPlaceId)) {
            if (preCache) {
                loadInterstitialAdPre(activity, des, adPlaceId, true);
            } else {
                // A loaded, ready ad is shown at once; otherwise the ad is loaded with auto-show
                // so it appears when data arrives.
                if (nativeAd != null && nativeAd.isReadyShow()) {
                    // The listener is set just before show() so that this display's view and close
                    // events drive the counter, the flag and the tracking.
                    nativeAd.setAdListener(new AbsAdListener() {


                        @Override
                        public void onAdViewShow() {
                            super.onAdViewShow();
                            isShowing = true;
                            // Views are counted in memory and stored as the date string, an
                            // underscore and the count; for example, the third view gives a value
                            // ending in _3.
                            todayTimes++;
                            String nowDate = StringUtils.getDateString4NoLine(System.currentTimeMillis());
                            CommonSharedUtils.putString(GameApplication.getApplication(), KEY_INTERSTITIAL_CONFIG, nowDate + "_" + todayTimes);

                            BuryPointForViewShow buryPointForViewShow = BuryPointForViewShow.Companion.createBusyPointForViewShow(BusyPointButtonViewQuery.AD.onAdLoad, activity.getClass());
                            buryPointForViewShow.setItemId(des);
                            buryPointForViewShow.setItemName("onAdViewShow");
                            BuryingPointConstantUtils.INSTANCE.viewShow(activity, buryPointForViewShow);
                        }

                        @Override
                        public void onAdClose() {
                            super.onAdClose();
                            isShowing = false;
                            // Preloads the next ad without auto-show as soon as this one closes.
                            loadInterstitialAdPre(activity, des, adPlaceId, true);

                            BuryPointForViewShow buryPointForViewShow = BuryPointForViewShow.Companion.createBusyPointForViewShow(BusyPointButtonViewQuery.AD.onAdClose, activity.getClass());
                            buryPointForViewShow.setItemId(des);
                            buryPointForViewShow.setItemName("onAdClose");
                            BuryingPointConstantUtils.INSTANCE.viewShow(activity, buryPointForViewShow);

                        }
                    });
                    nativeAd.show();
                } else {
                    loadInterstitialAdPre(activity, des, adPlaceId, false);
                }
            }
        }
    }

    private static int todayTimes = 0;
    private static String KEY_INTERSTITIAL_CONFIG = "key_interstitial_config";

    public static void loadInterstitialAdPre(Activity activity, String des, String adPlaceId, boolean preCache) {
        nativeAd = new SdkInterstitialNativeAd(activity, adPlaceId);
        // With preCache true the ad loads quietly for a later show(); with false it shows itself
        // once loaded.
        nativeAd.setAutoShow(!preCache);
        AdPlaceUserConfig config = new AdPlaceUserConfig();
        // The width is the real screen width less 80dp; for example, a 1080px screen at density 3
        // gives 1080 - 240 = 840px.
        config.setAdWidth(ScreenUtils.getScreenRealWidth(activity) - ScreenUtils.dip2px(activity, 80));
        config.setAdHeight(0);
        nativeAd.setAdPlaceUserConfig(config);

        nativeAd.setAdListener(new AbsAdListener() {
            @Override
            public void onDataLoadSuccess(List<AdNativeInfoBean> list) {
                super.onDataLoadSuccess(list);

                BuryPointForViewShow buryPointForViewShow = BuryPointForViewShow.Companion.createBusyPointForViewShow(BusyPointButtonViewQuery.AD.onAdLoad, activity.getClass());
                buryPointForViewShow.setItemId(des);
                buryPointForViewShow.setItemName("onDataLoadSuccess");
                BuryingPointConstantUtils.INSTANCE.viewShow(activity, buryPointForViewShow);

            }

            @Override
            public void onAdViewShow() {
                super.onAdViewShow();
                // Only auto-show loads touch the flag; for a preload, the listener set at show
                // time manages it.
                if (!preCache) {
                    isShowing = true;
                }
            }

            @Override
            public void onAdClose() {
                super.onAdClose();
                if (!preCache) {
                    isShowing = false;
                }
            }

            @Override
            public void onDataLoadAdFailed(int code, String msg) {
                super.onDataLoadAdFailed(code, msg);
                // A failed auto-show load clears the flag so the next call is not blocked.
                if (!preCache) {
                    isShowing = false;
                }
            }
        });
        nativeAd.loadAd();
    }

}
