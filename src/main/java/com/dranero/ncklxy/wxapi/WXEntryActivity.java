/*
 * Receives WeChat share callbacks through Umeng's WXCallbackActivity and adds nothing beyond the
 * inherited onCreate.
 */
package com.dranero.ncklxy.wxapi;

import android.os.Bundle;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * description：微信分享回调
 */
public class WXEntryActivity extends WXCallbackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
