/*
 * Shows the user's withdrawal records, fetched once in onCreate from the withdraw-log endpoint, or
 * shows an empty view when the server returns none or the request fails.
 */
package com.dranero.ncklxy.invite;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.ncklxy.R;
import com.dranero.ncklxy.invite.adapter.WithdrawRecordAdapter;
import com.dranero.ncklxy.invite.vo.RecordItemEntity;
import com.zendera.module_base.base.BaseActivity;
import com.zendera.module_base.retrofit.RetrofitRequest;
import com.zendera.module_base.retrofit.Subscriber;
import com.zendera.module_base.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class WithdrawRecordActivity extends BaseActivity {

    private RecyclerView recycler_view;
    private View ll_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_record);
        ll_empty = findViewById(R.id.ll_empty);
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        findViewById(com.dranero.sspadsdk.R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The only request, sent without parameters; the list stays as loaded until the screen is
        // opened again.
        RetrofitRequest.INSTANCE.sendGetRequest("/new/withdraw/select/log", new HashMap<>(), new Subscriber<List<RecordItemEntity>>() {
            @Override
            public void onResult(List<RecordItemEntity> entry) {
                changeUI(entry);
            }

            @Override
            public void onAfterFailure(int code, String msg) {
                super.onAfterFailure(code, msg);
                ToastUtils.show(msg);
                // After the toast, a failed load ends on the empty view rather than the list.
                changeUI(null);
            }
        });
    }

    /**
     * Null and an empty list are handled alike; otherwise the list is shown and a new adapter is
     * built over the records in the order the server returned them.
     */
    private void changeUI(List<RecordItemEntity> records) {
        if (records == null || records.size() <= 0) {
            recycler_view.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        } else {
            recycler_view.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
            recycler_view.setAdapter(new WithdrawRecordAdapter(this, records));
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadData() {

    }

}
