/*
 * Shows an update prompt with the version name and notes, then turns into a download progress
 * view. The two-argument constructor builds the views only when the offered versionCode is newer
 * than the installed one. A nonzero forceUpdate hides the close icon and blocks cancelling; an
 * offer that is not newer marks the dialog as unshowable. The three-argument constructor covers an
 * apk that is already downloaded, so its button installs that file. Otherwise a tap calls
 * updateStart and then the listener's doUpdate, and the host reports back through updateProgress,
 * updateComplete, updateFailed and updateSilent.
 */
package com.dranero.ncklxy.update.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dranero.ncklxy.R;
import com.dranero.ncklxy.update.vo.UpdateVo;
import com.zendera.module_base.utils.ApkUtils;
import com.zendera.module_base.utils.ScreenUtils;
import com.zendera.module_base.utils.device.DeviceUtils;

import java.io.File;

public class UpdateConfirmDialog extends Dialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private ImageView iv_close;
    private TextView tv_update_text;
    private TextView tv_progress;
    private ViewGroup ll_seek_bar_root;
    private ViewGroup rl_update_btn;
    private TextView tv_update_hint;
    private ProgressBar psb_progress;


    private UpdateVo updateVo;

    /**
     * Width of the progress bar in pixels. It stays 0 until the post in updateStart measures it,
     * and while 0 the percentage label is neither placed nor shown.
     */
    private int p_width = 0;
    /**
     * The label's left margin from the layout, taken once as the baseline for positioning the
     * label.
     */
    private int left_margin = 0;
    /**
     * Checked by show; false when the two-argument constructor found no newer version.
     */
    private boolean isCanShow;

    private OnUpdateClickListener onUpdateClickListener;

    /**
     * A non-null value means an apk is ready, so the button installs it instead of starting a
     * download.
     */
    private String apkFile = null;

    /**
     * Field initializers run after the Dialog constructor, so getContext() is already set here.
     * This is the 20dp shift subtracted from the label position.
     */
    private int dp20 = ScreenUtils.dip2px(getContext(), 20.0F);
    /**
     * Highest progress seen so far by onProgressChanged.
     */
    private int preProgress = 0;

    public UpdateConfirmDialog(Activity activity, UpdateVo updateVo, String apkFile) {
        super(activity, R.style.CenterDialog);
        this.updateVo = updateVo;
        this.apkFile = apkFile;
        // An empty UpdateVo lets init read the version name and note without null checks.
        if(this.updateVo == null){
            this.updateVo = new UpdateVo();
            this.updateVo.setVersionName("");
            this.updateVo.setNote("");
        }

        setContentView(R.layout.update_confirm_dialog);
        init();
        setCanceledOnTouchOutside(true);
        isCanShow = true;
    }

    public UpdateConfirmDialog(Activity activity, UpdateVo updateVo) {
        super(activity, R.style.CenterDialog);
        this.updateVo = updateVo;

        setContentView(R.layout.update_confirm_dialog);
        // The two-argument path repeats the manager's version check. When the offer is not newer,
        // init is skipped and every view field stays null.
        if(updateVo != null && updateVo.getVersionCode() > DeviceUtils.getCurrentVersionCode(activity) ){
            setCanceledOnTouchOutside(false);
            init();
            // With forceUpdate 0, the back key can close the dialog; touches outside it never can
            // on this path.
            if (updateVo.getForceUpdate() == 0) {
                setCancelable(true);
            } else {
                setCancelable(false);
                iv_close.setVisibility(View.GONE);
            }
            isCanShow = true;
        }else{
            // No views are bound on this path, so show (which only dismisses) and the null-guarded
            // updateProgress are the only calls that do not touch a null view.
            isCanShow = false;
            dismiss();
        }
    }

    public void init() {
        rl_update_btn = findViewById(R.id.rl_update_btn);
        tv_update_text = findViewById(R.id.tv_update_text);
        rl_update_btn.setOnClickListener(this);

        ll_seek_bar_root = findViewById(R.id.ll_seek_bar_root);

        tv_progress = findViewById(R.id.tv_progress);

        // Only the three-argument constructor sets apkFile before init, giving its button the
        // install label.
        if(this.apkFile != null){
            tv_update_text.setText("免流量安装");
        }

        TextView update_title = findViewById(R.id.update_title);
        TextView update_desc = findViewById(R.id.update_desc);
        // The close icon's id comes from a different module's R class than the other views.
        iv_close = findViewById(com.dranero.sspadsdk.R.id.iv_close);
        iv_close.setOnClickListener(this);
        tv_update_hint = findViewById(R.id.tv_update_hint);
        // The cast on the next line requires the layout's progress view to be a SeekBar.
        psb_progress = findViewById(R.id.psb_progress);
        ((SeekBar) psb_progress).setOnSeekBarChangeListener(this);

        update_title.setText("发现新版本V"+updateVo.getVersionName());
        String note = updateVo.getNote();

        // Turn literal "\n" sequences from the server into line breaks
        if(!TextUtils.isEmpty(note)){
            note = note.replaceAll("\\\\n","\n");
        }
        update_desc.setText(note);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.dranero.sspadsdk.R.id.iv_close) {
            doCancel();
        } else if (id == R.id.rl_update_btn) {
            // An apk that is ready installs directly, without going through the listener.
            if (this.apkFile != null) {
                ApkUtils.installAPk(getContext(), new File(this.apkFile));
            } else {
                // Without a listener the tap does nothing. updateStart runs first, so the button
                // is hidden before the host starts the download.
                if (onUpdateClickListener != null) {
                    updateStart();
                    onUpdateClickListener.doUpdate(updateVo);
                }
            }
        }


    }

    private void doCancel() {
        if(updateVo != null){
            // An optional update just closes. A forced one stays open and leaves the response to
            // the host.
            if(updateVo.getForceUpdate() == 0){
                dismiss();
            }else if(onUpdateClickListener != null){
                onUpdateClickListener.doCancel(updateVo.getForceUpdate());
            }
        }
    }


    public void updateStart() {
        rl_update_btn.setVisibility(View.GONE);
        ll_seek_bar_root.setVisibility(View.VISIBLE);
        tv_update_hint.setText("升级中...");
        // The progress bar has only just become visible, so its width is read after the next
        // layout pass instead of right away.
        psb_progress.post(new Runnable() {
            @Override
            public void run() {
                p_width = psb_progress.getWidth();
                if(p_width > 0){
                    LinearLayout.LayoutParams tv_progress_params = (LinearLayout.LayoutParams) tv_progress.getLayoutParams();
                    left_margin = tv_progress_params.leftMargin;
                }
            }
        });
    }


    public void updateProgress(int progress) {
        if(psb_progress != null){
            // Clamps to the bar's range; with max 100, an input of 150 becomes 100 and -5 becomes
            // 0.
            if(progress < 0 ){
                progress = 0;
            }

            if(progress > psb_progress.getMax()){
                progress =psb_progress.getMax();
            }

            psb_progress.setProgress(progress);

            if(p_width > 0){
                tv_progress.setText(String.format("%s%%", progress));
                LinearLayout.LayoutParams tv_progress_params = (LinearLayout.LayoutParams) tv_progress.getLayoutParams();
                // Treats progress as a percentage of the bar width. Example: p_width 600 and
                // progress 25 give 150 + left_margin - dp20.
                tv_progress_params.leftMargin = p_width * progress / 100 + left_margin - dp20;
                tv_progress.setLayoutParams(tv_progress_params);

                if(tv_progress.getVisibility() != View.VISIBLE){
                    tv_progress.setVisibility(View.VISIBLE);
                }
            }

        }

    }

    public void updateComplete(String apkFile) {
        // Stores the path so the next button tap installs it.
        this.apkFile = apkFile;
        tv_update_text.setText("点击安装");
        rl_update_btn.setVisibility(View.VISIBLE);
        ll_seek_bar_root.setVisibility(View.GONE);
    }

    /**
     * apkFile stays null, so the next tap goes back through updateStart and doUpdate.
     */
    public void updateFailed() {
        rl_update_btn.setVisibility(View.VISIBLE);
        ll_seek_bar_root.setVisibility(View.GONE);
        tv_update_hint.setText("下载失败，请重试");
    }

    /**
     * Only the label and path change; the visibility of the button and progress views is left as
     * it is.
     */
    public void updateSilent(String apkFile) {
        this.apkFile = apkFile;
        tv_update_text.setText("免流量安装");
    }

    @Override
    public void show() {
        // Dialogs built for a version that is not newer are dismissed instead of shown.
        if(isCanShow){
            super.show();
        }else{
            dismiss();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress that goes backwards leaves the hint unchanged. Example: after 40, a value of 30
        // is ignored, and reaching the bar's max shows the success text.
        if(progress >= preProgress){
            preProgress = progress;
            if(seekBar != null){
                if( seekBar.getMax() == progress){
                    tv_update_hint.setText("升级成功");
                }else{
                    tv_update_hint.setText("正在更新中...");
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }



    /**
     * Must be set before the user taps update, otherwise the tap is ignored.
     */
    public void setOnUpdateClickListener(OnUpdateClickListener onUpdateClickListener) {
        this.onUpdateClickListener = onUpdateClickListener;
    }

    /**
     * doUpdate receives the offered version; doCancel is only called with a nonzero forceUpdate.
     */
    public interface OnUpdateClickListener {
        void doUpdate(UpdateVo updateVo);
        void doCancel(int forceUpdate);
    }
}
