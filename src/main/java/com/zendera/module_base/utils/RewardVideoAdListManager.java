/*
 * Keeps rewarded-video ads preloaded per place id in two maps, loadingAds while the SDK loads and
 * readyAds once it succeeds, so a place sits in at most one of them. addAdPlace starts a load only
 * for an unknown place. getCacheAd hands out a ready ad and starts the next load. A failed load
 * drops the place, so the next addAdPlace retries it. Statuses 0 and 1 go to BaseManager without a
 * place id.
 */
package com.zendera.module_base.utils;

import com.dranero.sspadsdk.ads.SdkRewardVideoAd;
import com.dranero.sspadsdk.bean.AdNativeInfoBean;
import com.zendera.module_base.config.BaseManager;
import com.zendera.module_base.listener.abs.AbsAdListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 激励视频预加载：每个广告位保持一个已加载的视频，缓存状态变化通知BaseManager
 */
public class RewardVideoAdListManager {
    private static final int STATUS_NO_CACHE = 0;
    private static final int STATUS_CACHED = 1;

    private static RewardVideoAdListManager instance;
    private final Map<String, SdkRewardVideoAd> readyAds = new HashMap<>();
    private final Map<String, SdkRewardVideoAd> loadingAds = new HashMap<>();

    public static synchronized RewardVideoAdListManager getInstance() {
        if (instance == null) {
            instance = new RewardVideoAdListManager();
        }
        return instance;
    }

    public void addAdPlace(String placeId) {
        // A place that is already loading or ready is left alone, so repeated calls never start
        // duplicate loads.
        if (!readyAds.containsKey(placeId) && !loadingAds.containsKey(placeId)) {
            preload(placeId);
        }
    }

    /**
     * 取出已加载好的视频（没有时为null），随后为该广告位重新预加载
     */
    public SdkRewardVideoAd getCacheAd(String placeId) {
        // While a place is still loading, this returns null and starts nothing new.
        SdkRewardVideoAd ad = readyAds.remove(placeId);
        if (ad != null) {
            // NO_CACHE is reported before the reload starts; CACHED follows when that load
            // succeeds.
            BaseManager.INSTANCE.notifyCacheAdStatus(STATUS_NO_CACHE);
            preload(placeId);
        }
        return ad;
    }

    private void preload(final String placeId) {
        final SdkRewardVideoAd ad = new SdkRewardVideoAd(BaseManager.INSTANCE.getApplicationContext(), placeId);
        // Registered as loading before loadAd runs, so an addAdPlace during the load sees the
        // place as busy.
        loadingAds.put(placeId, ad);
        ad.setAdListener(new AbsAdListener() {
            @Override
            public void onDataLoadSuccess(List<AdNativeInfoBean> list) {
                loadingAds.remove(placeId);
                readyAds.put(placeId, ad);
                BaseManager.INSTANCE.notifyCacheAdStatus(STATUS_CACHED);
            }

            @Override
            public void onDataLoadAdFailed(int code, String msg) {
                // No retry is scheduled here; the place becomes eligible for addAdPlace again.
                loadingAds.remove(placeId);
                BaseManager.INSTANCE.notifyCacheAdStatus(STATUS_NO_CACHE);
            }
        });
        ad.loadAd();
    }
}
