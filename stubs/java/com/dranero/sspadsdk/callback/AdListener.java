// Stand-in for the dranero SSP ad SDK (com.dranero.sspadsdk): the ad listener.
package com.dranero.sspadsdk.callback;

import com.dranero.sspadsdk.bean.AdNativeInfoBean;

import java.util.List;

public interface AdListener {
    void onDataLoadSuccess(List<AdNativeInfoBean> list);

    void onDataLoadAdFailed(int code, String msg);

    void onAdViewShow();

    void onAdViewClick();

    void onAdClose();
}
