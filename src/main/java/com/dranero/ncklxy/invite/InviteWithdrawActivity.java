/*
 * Shows two grids of amounts that can be withdrawn, both filled from the withdraw-detail response,
 * and lets the user pick one item across both grids, then posts a withdrawal for that item.
 * getPageInfoData stores the response in pageEntity, and changeUI builds both adapters and picks
 * the first selection from the intent extras, falling back to the other list when the requested
 * one is empty. changeRedbagCondition and changeJinGongCondition share selectType, selectPosition
 * and selectItemEntity, and each click selects in one grid while clearing the other. withdraw
 * reads that shared selection and sends the matching POST, and success shows a dialog and reloads
 * the page. isCanClickWithdraw blocks repeat taps until it is released by an early return, a
 * failed request or the dialog callback.
 */
package com.dranero.ncklxy.invite;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.ncklxy.OnSafeClickListener;
import com.dranero.ncklxy.R;
import com.dranero.ncklxy.invite.adapter.InviteWithdrawRmbAdapter;
import com.dranero.ncklxy.invite.adapter.SpacingDecoration;
import com.dranero.ncklxy.invite.dialog.InviteWithdrawOkDialog;
import com.dranero.ncklxy.invite.vo.InviteWithdrawInfo;
import com.dranero.ncklxy.invite.vo.InviteWithdrawItem;
import com.dranero.ncklxy.invite.vo.RewardVo;
import com.zendera.module_base.base.BaseActivity;
import com.zendera.module_base.base.BaseRecyclerAdapter;
import com.zendera.module_base.burypoint.BusyPointConstant;
import com.zendera.module_base.retrofit.RetrofitRequest;
import com.zendera.module_base.retrofit.Subscriber;
import com.zendera.module_base.utils.ScreenUtils;
import com.zendera.module_base.utils.SimpleUtils;
import com.zendera.module_base.utils.StringUtils;
import com.zendera.module_base.utils.ToastUtils;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.cocos2dx.javascript.CocosManager;

/**
 * 邀请-提现
 */
public class InviteWithdrawActivity extends BaseActivity {

    private RelativeLayout rl_condition_redbag, rl_condition_yuanbao;
    private TextView tv_jingong_num;
    private RecyclerView recycler_redbag, recycler_yuanbao;
    private ImageView iv_head;
    private TextView tv_id, tv_level, tv_inviteCode;
    private ImageView iv_back;
    private ScrollView scrollView;
    private RelativeLayout rl_yuanbao;

    /**
     * Last response from the detail endpoint, null until the first load succeeds; the select flag
     * on its items is rewritten on every selection change.
     */
    private InviteWithdrawInfo pageEntity;
    /**
     * Item the withdraw button acts on; it is set only when one of the two change methods selects,
     * and changeUI clears it when both lists are empty.
     */
    private InviteWithdrawItem selectItemEntity;
    /**
     * changeUI also sets this to -1 when neither list has items.
     */
    private int selectType = 0; // 0zhuce  1jingong
    /**
     * Index within the list chosen by selectType; a value past the end of that list is turned into
     * 0 when it is applied.
     */
    private int selectPosition = 0;
    private InviteWithdrawRmbAdapter adapterRedbag, adapterYuanbao;

    /**
     * Stops double submission: withdraw takes it with compareAndSet, and it goes back to true on
     * each early return, on request failure, or when the success dialog calls back.
     */
    private final AtomicBoolean isCanClickWithdraw = new AtomicBoolean(true);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_withdraw);
        // Optional preselection from the caller; both values default to 0, which asks for the
        // first invite item.
        if (getIntent() != null) {
            selectType = getIntent().getIntExtra("selectType", 0);
            selectPosition = getIntent().getIntExtra("selectIndex", 0);
        }
        rl_condition_redbag = findViewById(R.id.rl_condition_redbag);
        rl_condition_yuanbao = findViewById(R.id.rl_condition_yuanbao);
        tv_jingong_num = findViewById(R.id.tv_jingong_num);
        recycler_redbag = findViewById(R.id.recycler_redbag);
        // Both grids use three columns and the same 8dp spacing, converted to pixels.
        recycler_redbag.setLayoutManager(new GridLayoutManager(this, 3));
        recycler_redbag.addItemDecoration(new SpacingDecoration(0, ScreenUtils.dip2px(this, 8), false));
        recycler_yuanbao = findViewById(R.id.recycler_yuanbao);
        recycler_yuanbao.setLayoutManager(new GridLayoutManager(this, 3));
        recycler_yuanbao.addItemDecoration(new SpacingDecoration(0, ScreenUtils.dip2px(this, 8), false));
        iv_head = findViewById(R.id.iv_head);
        tv_id = findViewById(R.id.tv_id);
        tv_level = findViewById(R.id.tv_level);
        tv_inviteCode = findViewById(R.id.tv_inviteCode);
        scrollView = findViewById(R.id.scrollView);
        rl_yuanbao = findViewById(R.id.rl_yuanbao);
        iv_back = findViewById(com.dranero.sspadsdk.R.id.iv_back);
        // A tap on withdraw before this returns only shows the choose-an-amount toast, because
        // selectItemEntity is still null.
        getPageInfoData();

        iv_back.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                finish();
            }
        });

        // A plain listener is enough here because withdraw filters repeat taps with
        // isCanClickWithdraw.
        findViewById(R.id.rl_withdraw_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdraw();
            }
        });

        findViewById(R.id.ll_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleUtils.clickPointAll(BusyPointConstant.yq_txxq_click_txjl);
                startActivity(new Intent(InviteWithdrawActivity.this, WithdrawRecordActivity.class));
            }
        });
    }

    /**
     * Sends no parameters; success replaces pageEntity and rebuilds both grids, while failure only
     * shows the server message and keeps the previous data.
     */
    private void getPageInfoData() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        RetrofitRequest.INSTANCE.sendGetRequest("/invite/friends/withdraw/detail", paramsMap, new Subscriber<InviteWithdrawInfo>() {
            @Override
            public void onResult(InviteWithdrawInfo entry) {
                pageEntity = entry;
                changeUI();
            }

            @Override
            public void onAfterFailure(int code, String msg) {
                super.onAfterFailure(code, msg);
                ToastUtils.show(msg);
            }
        });
    }

    private void changeUI() {
        tv_jingong_num.setText(StringUtils.toRmb(pageEntity.getPayTributeNum(), 2) + "元");
        // New adapters and listeners are created on every load. The boolean is true for the invite
        // grid and false for the tribute grid.
        adapterRedbag = new InviteWithdrawRmbAdapter(this, true, pageEntity.getInviteList());
        recycler_redbag.setAdapter(adapterRedbag);
        adapterRedbag.setOnRecyclerViewOptionListener(new BaseRecyclerAdapter.OnRecyclerViewOptionListener() {
            @Override
            public void onRecyclerViewItemClick(View view, int position, MotionEvent event) {
                // Clearing the tribute grid with -1 also leaves selectType at 0, so both calls
                // agree on the invite side.
                changeRedbagCondition(position);
                changeJinGongCondition(-1);
            }

            @Override
            public void onRecyclerViewItemLongClick(View view, int position) {

            }
        });

        adapterYuanbao = new InviteWithdrawRmbAdapter(this, false, pageEntity.getPayTributeList());
        recycler_yuanbao.setAdapter(adapterYuanbao);
        adapterYuanbao.setOnRecyclerViewOptionListener(new BaseRecyclerAdapter.OnRecyclerViewOptionListener() {
            @Override
            public void onRecyclerViewItemClick(View view, int position, MotionEvent event) {
                // The mirror case: clearing the invite grid with -1 leaves selectType at 1, which
                // matches this selection.
                changeJinGongCondition(position);
                changeRedbagCondition(-1);
            }

            @Override
            public void onRecyclerViewItemLongClick(View view, int position) {

            }
        });

        // The requested list is used when it has items; otherwise the first item of the other list
        // is selected. Example: selectType 0 with an empty invite list and three tribute items
        // ends with selectType 1, selectPosition 0 and the first tribute item selected.
        if (selectType == 0) {
            if (pageEntity.getInviteList() != null && pageEntity.getInviteList().size() > 0) {
                changeRedbagCondition(selectPosition);
                changeJinGongCondition(-1);
            } else if (pageEntity.getPayTributeList() != null && pageEntity.getPayTributeList().size() > 0) {
                selectType = 1;
                selectPosition = 0;
                changeJinGongCondition(selectPosition);
                changeRedbagCondition(-1);
            } else {
                // The clear calls below return early on empty lists, so they leave these -1 values
                // as they are.
                selectType = -1;
                selectPosition = -1;
                selectItemEntity = null;
                changeJinGongCondition(-1);
                changeRedbagCondition(-1);
            }
        } else {
            if (pageEntity.getPayTributeList() != null && pageEntity.getPayTributeList().size() > 0) {
                changeJinGongCondition(selectPosition);
                changeRedbagCondition(-1);
            } else if (pageEntity.getInviteList() != null && pageEntity.getInviteList().size() > 0) {
                selectType = 0;
                selectPosition = 0;
                changeRedbagCondition(selectPosition);
                changeJinGongCondition(-1);
            } else {
                selectType = -1;
                selectPosition = -1;
                selectItemEntity = null;
                changeJinGongCondition(-1);
                changeRedbagCondition(-1);
            }
        }
    }

    private void withdraw() {
        // Only the tap that wins the flag goes on; later taps do nothing until the flag is
        // released.
        if (isCanClickWithdraw.compareAndSet(true, false)) {
            if (selectItemEntity == null) {
                ToastUtils.show("请先选择一个金额");
                isCanClickWithdraw.set(true);
                return;
            }
            //领取红包
            if (selectType == 0) {
                // Rechecks the list for the chosen type; if it is empty, nothing is sent and the
                // flag is released.
                if (pageEntity.getInviteList() == null || pageEntity.getInviteList().size() <= 0) {
                    isCanClickWithdraw.set(true);
                    return;
                }
                withdrawInvite();
            }
            // 领取金贡
            else if (selectType == 1) {
                if (pageEntity.getPayTributeList() == null || pageEntity.getPayTributeList().size() <= 0) {
                    isCanClickWithdraw.set(true);
                    return;
                }
                HashMap<String, Object> paramsMap = new HashMap<>();
                // Only the item id is sent; the reply supplies the granted amount and the check
                // status for the dialog.
                paramsMap.put("id", selectItemEntity.getId());
                RetrofitRequest.INSTANCE.sendPostRequest("/invite/friends/withdraw/pay/tribute", paramsMap, new Subscriber<RewardVo>() {
                    @Override
                    public void onResult(RewardVo entry) {
                        // The flag stays taken on success and is released only by the dialog
                        // callback.
                        showWithdrawOkDialog(false, entry.getRewardNum(), entry.getIfCheckStatus());
                        SimpleUtils.clickPointAll(BusyPointConstant.yq_txxq_click_ljtx, entry.getRewardNum() + "");
                    }

                    @Override
                    public void onAfterFailure(int code, String msg) {
                        super.onAfterFailure(code, msg);
                        // Releasing on failure lets the user try again after the toast.
                        isCanClickWithdraw.set(true);
                        ToastUtils.show(msg);
                    }
                });
            }
        }

    }

    /**
     * Invite counterpart of the tribute branch in withdraw: same id parameter and same failure
     * handling, but the dialog is opened with isInviteGet true.
     */
    private void withdrawInvite() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", selectItemEntity.getId());
        RetrofitRequest.INSTANCE.sendPostRequest("/invite/friends/withdraw/invite/receive", paramsMap, new Subscriber<RewardVo>() {
            @Override
            public void onResult(RewardVo entry) {
                showWithdrawOkDialog(true, entry.getRewardNum(), entry.getIfCheckStatus());
                SimpleUtils.clickPointAll(BusyPointConstant.yq_txxq_click_ljtx, entry.getRewardNum() + "");
            }

            @Override
            public void onAfterFailure(int code, String msg) {
                super.onAfterFailure(code, msg);
                isCanClickWithdraw.set(true);
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Runs after each successful withdrawal. The dialog's callback releases the withdraw flag for
     * every callType, and it is the only release on the success path.
     */
    private void showWithdrawOkDialog(boolean isInviteGet, int rewardNum, boolean isCheck) {
        String money = StringUtils.toRmb(rewardNum, 1);
        if (!isFinishing()) {
            InviteWithdrawOkDialog dialog = new InviteWithdrawOkDialog(this, money, isCheck);
            dialog.setCallBack(new InviteWithdrawOkDialog.OnCallBack() {
                @Override
                public void callback(int callType) {
                    isCanClickWithdraw.set(true);
                }
            });
            dialog.show();
        }
        // The balance refresh, the report and the reload run whether or not the dialog was shown.
        CocosManager.INSTANCE.refreshBalance();
        SimpleUtils.reportUserWithdraw(money);
        // Reloading keeps selectType and selectPosition, so changeUI reselects the same slot in
        // the refreshed list, or its first one when the list got shorter.
        getPageInfoData();
    }

    /**
     * A position of -1 clears this grid's highlight and hides its condition panel. A position of 0
     * or more selects that item, or the first one when it is past the end, and shows its progress.
     * With an empty list, only the panel is hidden, and selectType and selectItemEntity are left
     * unchanged.
     */
    private void changeJinGongCondition(int position) {
        if (pageEntity.getPayTributeList() == null || pageEntity.getPayTributeList().size() <= 0) {
            rl_condition_yuanbao.setVisibility(View.GONE);
            return;
        }
        // Selecting here makes the tribute side active (1); clearing here hands the active side to
        // invite (0).
        selectType = position < 0 ? 0 : 1;
        if (position < 0) {
            for (int i = 0; i < pageEntity.getPayTributeList().size(); i++) {
                pageEntity.getPayTributeList().get(i).setSelect(0);
            }
            adapterYuanbao.notifyDataSetChanged();
            rl_condition_yuanbao.setVisibility(View.GONE);
            return;
        }
        // Example: with three items, position 5 becomes 0.
        position = position < pageEntity.getPayTributeList().size() ? position : 0;
        for (int i = 0; i < pageEntity.getPayTributeList().size(); i++) {
            pageEntity.getPayTributeList().get(i).setSelect(i == position ? 1 : 0);
        }
        adapterYuanbao.notifyDataSetChanged();
        rl_condition_yuanbao.setVisibility(View.VISIBLE);
        selectPosition = position;
        selectItemEntity = pageEntity.getPayTributeList().get(position);
        ((TextView) rl_condition_yuanbao.findViewById(R.id.tv_condition_desc_yuanbao)).setText(selectItemEntity.getCondition());
        ProgressBar conditionProgress = rl_condition_yuanbao.findViewById(R.id.condition_progress_yuanbao);
        // A needNum of 0 or less shows 0% instead of dividing by it.
        if (selectItemEntity.getNeedNum() <= 0) {
            conditionProgress.setProgress(0);
            ((TextView) rl_condition_yuanbao.findViewById(R.id.tv_progress_yuanbao)).setText("0%");
        } else {
            // Float division, then floor: currNum 3 of needNum 4 gives 75, while 5 of 4 gives 125,
            // which the next line caps at 100.
            int progress = (int) Math.floor(selectItemEntity.getCurrNum() * 1f / selectItemEntity.getNeedNum() * 100);
            progress = progress > 100 ? 100 : progress;
            conditionProgress.setProgress(progress);
            ((TextView) rl_condition_yuanbao.findViewById(R.id.tv_progress_yuanbao)).setText(progress + "%");
        }
        // This event fires on every selection, including the automatic one in changeUI after each
        // load.
        SimpleUtils.clickPointAll(BusyPointConstant.yq_txxq_jgtx_click_je, String.valueOf(selectItemEntity.getAwardNum()));
    }

    /**
     * Mirror of changeJinGongCondition for the invite grid and its panel, with the same -1,
     * out-of-range and empty-list rules; selecting sets selectType to 0 and clearing sets it to 1.
     */
    private void changeRedbagCondition(int position) {
        if (pageEntity.getInviteList() == null || pageEntity.getInviteList().size() <= 0) {
            rl_condition_redbag.setVisibility(View.GONE);
            return;
        }
        selectType = position < 0 ? 1 : 0;
        if (position < 0) {
            for (int i = 0; i < pageEntity.getInviteList().size(); i++) {
                pageEntity.getInviteList().get(i).setSelect(0);
            }
            adapterRedbag.notifyDataSetChanged();
            rl_condition_redbag.setVisibility(View.GONE);
            return;
        }
        // A position past the end (a shorter list after a reload) falls back to the first item.
        position = position < pageEntity.getInviteList().size() ? position : 0;
        for (int i = 0; i < pageEntity.getInviteList().size(); i++) {
            pageEntity.getInviteList().get(i).setSelect(i == position ? 1 : 0);
        }
        adapterRedbag.notifyDataSetChanged();
        rl_condition_redbag.setVisibility(View.VISIBLE);
        selectPosition = position;
        selectItemEntity = pageEntity.getInviteList().get(position);
        ((TextView) rl_condition_redbag.findViewById(R.id.tv_condition_desc_redbag)).setText(selectItemEntity.getCondition());
        ProgressBar conditionProgress = rl_condition_redbag.findViewById(R.id.condition_progress_redbag);
        if (selectItemEntity.getNeedNum() <= 0) {
            conditionProgress.setProgress(0);
            ((TextView) rl_condition_redbag.findViewById(R.id.tv_progress_redbag)).setText("0%");
        } else {
            // Same percentage rule as the tribute side: currNum 1 of needNum 3 gives 33.
            int progress = (int) Math.floor(selectItemEntity.getCurrNum() * 1f / selectItemEntity.getNeedNum() * 100);
            progress = progress > 100 ? 100 : progress;
            conditionProgress.setProgress(progress);
            ((TextView) rl_condition_redbag.findViewById(R.id.tv_progress_redbag)).setText(progress + "%");
        }
        // Reports the selected invite award under its own event.
        SimpleUtils.clickPointAll(BusyPointConstant.yq_txxq_yqtx_click_je, String.valueOf(selectItemEntity.getAwardNum()));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        // The result is set before super.finish, so every finish of this screen returns RESULT_OK
        // whether or not a withdrawal happened.
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * Left empty; listeners and loading are set up in onCreate.
     */
    @Override
    protected void initListener() {

    }

    @Override
    protected void loadData() {

    }
}
