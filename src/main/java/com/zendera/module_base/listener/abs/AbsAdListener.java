/*
 * Gives empty bodies to the five ad SDK listener callbacks, so a subclass overrides only the ones
 * it needs. RewardVideoAdListManager, for example, overrides only load success and load failure.
 */
package com.zendera.module_base.listener.abs;

import com.dranero.sspadsdk.bean.AdNativeInfoBean;
import com.dranero.sspadsdk.callback.AdListener;

import java.util.List;

/**
 * 广告回调空实现，按需重写
 */
public abstract class AbsAdListener implements AdListener {
    @Override
    public void onDataLoadSuccess(List<AdNativeInfoBean> list) {
    }

    @Override
    public void onDataLoadAdFailed(int code, String msg) {
    }

    @Override
    public void onAdViewShow() {
    }

    @Override
    public void onAdViewClick() {
    }

    @Override
    public void onAdClose() {
    }
}
