// Stand-in for the dranero SSP ad SDK's confirm dialog (com.dranero.sspadsdk): a title and two
// buttons, built in code.
package com.dranero.sspadsdk.ads.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomConfirmDialog extends Dialog {
    private ClickListenerInterface clickListener;

    public CustomConfirmDialog(Context context, String title, String confirm, String cancel) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(40, 40, 40, 40);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextSize(18);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setGravity(Gravity.CENTER);
        root.addView(tvTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setPadding(0, 40, 0, 0);
        buttons.addView(button(context, cancel, 0xFF9E9E9E),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button(context, confirm, 0xFFE53935),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.getChildAt(0).setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.doCancel(this);
            }
        });
        buttons.getChildAt(1).setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.doConfirm(this);
            }
        });
        root.addView(buttons);
        setContentView(root);
    }

    private static TextView button(Context context, String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundColor(color);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 20, 0, 20);
        return tv;
    }

    public void setClicklistener(ClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListenerInterface {
        void doConfirm(CustomConfirmDialog dialog);

        void doCancel(CustomConfirmDialog dialog);
    }
}
