package com.zendera.module_base.base;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity基类：子类在setContentView之后自行调用initListener()和loadData()
 */
public abstract class BaseActivity extends AppCompatActivity {

    private ProgressDialog loadDialog;

    protected abstract void initListener();

    protected abstract void loadData();

    public void showLoadDialog(String msg, boolean cancelable) {
        // Returns without showing while the activity is finishing, because showing a dialog for a
        // finishing activity can fail with a window error.
        if (isFinishing()) {
            return;
        }
        if (loadDialog == null) {
            // Created once on first use and reused; each later call only updates the message and
            // the cancelable flag.
            loadDialog = new ProgressDialog(this);
        }
        loadDialog.setMessage(msg);
        loadDialog.setCancelable(cancelable);
        loadDialog.show();
    }

    public void dismissLoadDialog() {
        // Does nothing when no dialog has been created or the dialog is already hidden.
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }
}
