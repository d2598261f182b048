/*
 * Builds the settings screen. At creation it fills the profile header from the user held by
 * UserManager, keeps the invitation code for copying, and wires ten clickable views to one onClick
 * switch. Each case either finishes, starts another screen (invite, the agreement web pages,
 * about), or hands off to a helper: the clipboard copy, cache clearing, an update check on the
 * UpdateManager made in onCreate, or a lazily built logout confirmation. The UpdateManager lives
 * as long as the activity and is released in onDestroy.
 */
package com.dranero.ncklxy.setting;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.dranero.ncklxy.GameApplication;
import com.dranero.ncklxy.R;
import com.dranero.ncklxy.invite.InviteActivity;
import com.dranero.ncklxy.update.UpdateManager;
import com.dranero.sspadsdk.ads.view.CustomConfirmDialog;
import com.zendera.module_base.base.BaseActivity;
import com.zendera.module_base.config.BaseConstants;
import com.zendera.module_base.manager.AppPageManager;
import com.zendera.module_base.manager.user.UserManager;
import com.zendera.module_base.manager.user.UserVo;
import com.zendera.module_base.ui.web.CommonWebViewActivity;
import com.zendera.module_base.utils.DataCleanManager;
import com.zendera.module_base.utils.ToastUtils;
import com.zendera.module_base.utils.device.DeviceUtils;
import com.zendera.module_base.utils.glide.GlideLoadUtils;

import org.cocos2dx.javascript.CocosManager;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned before initViewState attaches the click listeners, so the version-check click
     * always finds it set.
     */
    private UpdateManager updateManager;
    /**
     * Stays null when UserManager returns no user.
     */
    private String invitationCode;
    /**
     * Fetched once in onCreate; copyContent fetches it again if it is still null.
     */
    private ClipboardManager clip;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        // Created before initViewState so that no listener can reach a null manager.
        updateManager = new UpdateManager(this);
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
        // Shown with a "V" prefix, so version name 2.3.1 displays as V2.3.1.
        tvVersion.setText("V" + DeviceUtils.getCurrentVersionName(this));

        ImageView ivHead = findViewById(R.id.iv_head);
        TextView tv_name = findViewById(R.id.tv_name);
        TextView tv_code = findViewById(R.id.tv_code);

        final UserVo user = UserManager.INSTANCE.getUserInfo();
        // Without a user, the name, code and avatar keep whatever the layout defines, and
        // invitationCode remains null.
        if(user != null){
            tv_name.setText(user.nickname);
            tv_code.setText("邀请码： "+ user.invitationCode);
            invitationCode = user.invitationCode;
            // The avatar URL is passed to the Glide helper for a circular load into ivHead.
            GlideLoadUtils.getInstance().glideLoadImgCircle(this, user.headurl, ivHead, new RequestOptions());
        }

        findViewById(com.dranero.sspadsdk.R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_copy).setOnClickListener(this);
        findViewById(R.id.rl_invite).setOnClickListener(this);
        findViewById(R.id.rl_help).setOnClickListener(this);
        findViewById(R.id.rl_clear_cache).setOnClickListener(this);
        findViewById(R.id.rl_check_version).setOnClickListener(this);
        findViewById(R.id.rl_xieyi).setOnClickListener(this);
        findViewById(R.id.rl_yinsi).setOnClickListener(this);
        findViewById(R.id.rl_about_us).setOnClickListener(this);
        findViewById(R.id.tv_tuichu).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the update manager release its own resources together with this screen.
        if (updateManager != null) {
            updateManager.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.dranero.sspadsdk.R.id.iv_back: //返回按钮
                finish();
                break;
            case R.id.rl_invite: //邀请好友
                Intent intent = new Intent(SettingActivity.this, InviteActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_copy: //复制邀请码
                copyContent(invitationCode);
                break;
            case R.id.rl_help: //帮助与反馈
                // Help and feedback goes through the static CocosManager.openQQ call, which takes
                // no arguments.
                CocosManager.openQQ();
                break;
            case R.id.rl_clear_cache: //清除缓存
                // Clearing runs on the UI thread before the toast, so the success message appears
                // only after clearAllCache returns without throwing.
                DataCleanManager.clearAllCache(getApplication());
                ToastUtils.show("缓存清除成功!");
                break;
            case R.id.rl_check_version: //更新
                updateManager.checkUpdate();
                break;
            case R.id.rl_xieyi: //用户协议
                Intent intent1 = new Intent(SettingActivity.this, CommonWebViewActivity.class);
                intent1.putExtra("url", BaseConstants.userAgreement);
                intent1.putExtra("title", "用户协议");
                startActivity(intent1);
                break;
            case R.id.rl_yinsi: //隐私政策
                Intent intent2 = new Intent(SettingActivity.this, CommonWebViewActivity.class);
                intent2.putExtra("url", BaseConstants.privacyAgreement);
                intent2.putExtra("title", "隐私政策");
                startActivity(intent2);
                break;
            case R.id.rl_about_us: //关于我们
                Intent intent3 = new Intent(SettingActivity.this, AboutUsActivity.class);
                startActivity(intent3);
                break;

            case R.id.tv_tuichu: //退出
                showLogoutDialog();
                break;
        }
    }

    private void copyContent(String content) {
        // 将内容放到系统剪贴板里。
        if (clip == null) {
            clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        }
        // The copy and the toast happen only when a clipboard service is available; otherwise the
        // tap does nothing.
        if (clip != null) {
            clip.setText(content);
            ToastUtils.show("复制成功");
        }
    }

    /**
     * Built on the first logout tap and reused for every later tap, so its click listener is
     * attached only once.
     */
    private CustomConfirmDialog logoutDialog;

    /**
     * 退出游戏确认框
     */
    private void showLogoutDialog() {
        try {
            if (logoutDialog == null) {
                logoutDialog = new CustomConfirmDialog(this, "退出游戏？", "确定", "取消");
                logoutDialog.setClicklistener(new CustomConfirmDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm(CustomConfirmDialog dialog) {
                        // Confirming exits the app through AppPageManager with the application
                        // context; the dialog is not dismissed first.
                        AppPageManager.getInstance().AppExit(GameApplication.getApplication(), true);
                    }

                    @Override
                    public void doCancel(CustomConfirmDialog dialog) {
                        hideLogoutDialog();
                    }
                });
            }
            logoutDialog.show();
        } catch (Exception e) {
            // Any failure while building or showing the dialog is only logged, and the screen
            // stays as it was.
            e.printStackTrace();
        }
    }

    /**
     * 隐藏退出游戏确认框
     */
    private void hideLogoutDialog(){
        try {
            if (logoutDialog != null) {
                // Dismissing keeps the instance, so the next logout tap shows the same dialog
                // again.
                logoutDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
