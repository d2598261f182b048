/*
 * Shows an about screen: the app's version name is written into a label once at creation, and taps
 * on the back arrow, the user-agreement link and the privacy-policy link all go through the single
 * onClick switch. The two links open CommonWebViewActivity with "url" and "title" extras taken
 * from BaseConstants, so the web screen decides what to load from those two keys.
 */
package com.dranero.ncklxy.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dranero.ncklxy.R;
import com.zendera.module_base.base.BaseActivity;
import com.zendera.module_base.config.BaseConstants;
import com.zendera.module_base.ui.web.CommonWebViewActivity;
import com.zendera.module_base.utils.device.DeviceUtils;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // initViewState must run after setContentView, because every findViewById inside it needs
        // the inflated layout.
        initViewState();

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListener() {
    }

    protected void initViewState() {
        TextView tvVersion = findViewById(R.id.tv_version);
        // The version name is read each time the screen is created and appended to the Chinese
        // label prefix, so version 1.2.0 shows as that prefix followed by 1.2.0.
        tvVersion.setText("版本号: " + DeviceUtils.getCurrentVersionName(this));

        // The back arrow's id comes from the ad SDK's R class rather than this app's, and onClick
        // matches on that same SDK id.
        findViewById(com.dranero.sspadsdk.R.id.iv_back).setOnClickListener(this);

        findViewById(R.id.tv_xieyi).setOnClickListener(this);
        findViewById(R.id.tv_yinsi).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.dranero.sspadsdk.R.id.iv_back: //返回按钮
                finish();
                break;
            case R.id.tv_xieyi: //用户协议
                Intent intent = new Intent(AboutUsActivity.this, CommonWebViewActivity.class);
                intent.putExtra("url", BaseConstants.userAgreement);
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;
            case R.id.tv_yinsi: //隐私政策
                Intent intent2 = new Intent(AboutUsActivity.this, CommonWebViewActivity.class);
                intent2.putExtra("url", BaseConstants.privacyAgreement);
                intent2.putExtra("title", "隐私政策");
                startActivity(intent2);
                break;
        }
    }
}
