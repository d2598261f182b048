/*
 * Shows a non-cancellable dialog reporting a successful withdrawal amount, with an optional check
 * line. Each of its two buttons passes a code to the registered OnCallBack, records a click point
 * and closes the dialog. setCallBack must run before a click for the code to be delivered.
 */
package com.dranero.ncklxy.invite.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dranero.ncklxy.R;
import com.zendera.module_base.burypoint.BusyPointConstant;
import com.zendera.module_base.utils.SimpleUtils;

public class InviteWithdrawOkDialog extends Dialog {
    private OnCallBack onCallBack;
    public InviteWithdrawOkDialog(Context context, String rmb, boolean isCheck) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.invite_dialog_withdraw_ok);
        // Neither touching outside nor the back key closes it, so only the two buttons dismiss it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        TextView tv_rmb = findViewById(R.id.tv_rmb);
        tv_rmb.setText(rmb + "元");

        TextView tv_check = findViewById(R.id.tv_check);
        // The check text is shown only when isCheck is true.
        if (isCheck) tv_check.setVisibility(View.VISIBLE);
        else tv_check.setVisibility(View.GONE);

        // The close view's id comes from the sspadsdk R class, so the inflated layout must contain
        // that id or setOnClickListener hits a null view.
        findViewById(com.dranero.sspadsdk.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close reports action 0; the confirm button below reports 1.
                if (onCallBack != null) onCallBack.callback(0);
                SimpleUtils.clickPointAll(BusyPointConstant.yq_txcg_click_jxzq_gb);
                dismiss();
            }
        });

        findViewById(R.id.rl_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCallBack != null) onCallBack.callback(1);
                SimpleUtils.clickPointAll(BusyPointConstant.yq_txcg_click_jxzq);
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setCallBack(OnCallBack callBack) {
        this.onCallBack = callBack;
    }

    public interface OnCallBack {
        void callback(int action);
    }
}
