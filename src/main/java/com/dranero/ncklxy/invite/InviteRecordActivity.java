/*
 * Invite-record screen with two tab views that switch one fragment container. onCreate finds the
 * tabs, attaches clicks through initListener and opens tab 1 through loadData. showTab marks the
 * matching tab as selected and replaces the container with InviteRecordFragment.newInstance(type).
 */
package com.dranero.ncklxy.invite;

import android.os.Bundle;
import android.view.View;

import com.dranero.ncklxy.OnSafeClickListener;
import com.dranero.ncklxy.R;
import com.zendera.module_base.base.BaseActivity;

/**
 * 邀请记录：两个标签页，1 邀请记录（原因），2 好友贡献（活跃天数和贡献）
 */
public class InviteRecordActivity extends BaseActivity {
    private View tab_invite_reason, tab_invite_active;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_record);
        // Both tab fields must be set before initListener, which attaches listeners to them.
        tab_invite_reason = findViewById(R.id.tab_invite_reason);
        tab_invite_active = findViewById(R.id.tab_invite_active);
        initListener();
        loadData();
    }

    @Override
    protected void initListener() {
        // The throttled listener makes rapid repeated taps call finish at most once per 500 ms.
        findViewById(R.id.iv_back).setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                finish();
            }
        });
        tab_invite_reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(1);
            }
        });
        tab_invite_active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(2);
            }
        });
    }

    @Override
    protected void loadData() {
        showTab(1);
    }

    private void showTab(int type) {
        tab_invite_reason.setSelected(type == 1);
        tab_invite_active.setSelected(type == 2);
        // Every switch drops the current fragment and creates a new one, even when the already
        // selected tab is tapped again.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_record_container, InviteRecordFragment.Companion.newInstance(type))
                .commit();
    }
}
