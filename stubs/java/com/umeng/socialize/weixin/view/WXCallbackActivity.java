// Stand-in for Umeng's WeChat callback entry (com.umeng.socialize.weixin.view.WXCallbackActivity): an
// Activity that takes WeChat's callback and finishes itself once created.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
