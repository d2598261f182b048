/*
 * onCreate binds the title and web views, wires the back button, then loads the extras; loadData
 * depends on the views already being bound.
 */
package com.zendera.module_base.ui.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dranero.ncklxy.R;
import com.zendera.module_base.base.BaseActivity;

/**
 * 通用网页：显示extra "title"，加载extra "url"
 */
public class CommonWebViewActivity extends BaseActivity {

    private TextView tvTitle;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_view);
        tvTitle = findViewById(R.id.tv_title);
        webView = findViewById(R.id.web_view);
        initListener();
        // Runs after findViewById, since loadData dereferences tvTitle and webView.
        loadData();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
        tvTitle.setText(getIntent().getStringExtra("title"));
        // JavaScript is enabled for every page this activity loads.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // A missing url extra leaves the WebView blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, so its resources are released together
        // with the page.
        webView.destroy();
        super.onDestroy();
    }
}
