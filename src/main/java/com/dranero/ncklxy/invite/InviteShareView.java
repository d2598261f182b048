/*
 * A hidden share card. On construction it inflates its layout and requests the invite share info.
 * When the info arrives, it fills in a QR code, a greeting with the user's nickname, and a
 * circular avatar. share() then captures the card as a bitmap and sends it as an image to WeChat,
 * and reports the outcome through ShareCallBack. It only works once the request has finished and
 * the QR code is set.
 */
package com.dranero.ncklxy.invite;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dranero.ncklxy.R;
import com.dranero.ncklxy.invite.vo.InviteShareInfo;
import com.zendera.module_base.listener.umeng.ShareContentType;
import com.zendera.module_base.listener.umeng.ShareContentVo;
import com.zendera.module_base.listener.umeng.UMShareHelper;
import com.zendera.module_base.retrofit.RetrofitRequest;
import com.zendera.module_base.retrofit.Subscriber;
import com.zendera.module_base.utils.AppUtils;
import com.zendera.module_base.utils.ViewUtils;
import com.zendera.module_base.utils.glide.GlideLoadUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

public class InviteShareView extends FrameLayout {
    private RelativeLayout  rl_share_view;
    private ImageView iv_qrCode;
    private ImageView iv_header;
    private TextView tv_describe;

    public InviteShareView(@NonNull Context context) {
        super(context);
        init();
    }

    public InviteShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InviteShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // INVISIBLE, unlike GONE, keeps the view in layout, so the card keeps its measured size
        // while hidden.
        setVisibility(INVISIBLE);
        // Passing this as the root attaches the layout as children, which must happen before
        // initView looks them up.
        LayoutInflater.from(getContext()).inflate(R.layout.invite_share_view, this);
        initView();
        // Runs on every construction. On failure or without data nothing is filled in, and share()
        // shares nothing while the QR code is missing.
        getShareInfo();
    }

    private void initView() {
        iv_qrCode = findViewById(R.id.iv_qrCode);
        rl_share_view = findViewById(R.id.rl_share_view);
        iv_header = findViewById(R.id.iv_header);
        tv_describe = findViewById(R.id.tv_describe);
    }

    private void getShareInfo() {
        // A GET request with no query parameters.
        RetrofitRequest.INSTANCE.sendGetRequest("/invite/friends/share/info", new HashMap<>(), new Subscriber<InviteShareInfo>() {

            @Override
            public void onAfterFailure(int code, String msg) {

            }

            @Override
            public void onResult(InviteShareInfo inviteShareInfo) {
                // A null result is ignored, which leaves the card empty.
                if (inviteShareInfo != null) {
                    preShareUI(inviteShareInfo);
                }
            }
        });
    }

    private void preShareUI(InviteShareInfo info) {
        // The QR image built from getArCode is the drawable that share() checks before it shares
        // anything.
        ViewUtils.createQRcodeImage(iv_qrCode, info.getArCode());
        // String.format writes the nickname into the greeting; a null nickname comes out as the
        // text "null".
        String des = String.format("Hi,我是%s 快来《农村快乐小院》赚钱吧！！！", info.getNickName());
        tv_describe.setText(des);
        GlideLoadUtils.getInstance().glideLoadImgCircle(getContext(), info.getHeadImg(), iv_header, null);
    }

    /**
     * The callback receives false when WeChat is missing, when the share info never arrived (no QR
     * code), when the capture returns null, and on error or cancel. It receives true only when the
     * share reports a result. onStart reports nothing.
     */
    public void share(FragmentActivity fragmentActivity, ShareCallBack shareCallBack) {

        // The WeChat check and the QR code check both run before the bitmap is captured, so no
        // bitmap is created when sharing cannot go ahead.
        if (!AppUtils.isWxInstall(getContext()) || iv_qrCode.getDrawable() == null) {
            shareCallBack.onShareFinish(false);
            return;
        }
        // Only the inner card layout is captured, not this whole FrameLayout.
        Bitmap bitmapShare = ViewUtils.createBitmapFromView(rl_share_view);
        if(bitmapShare==null){
            shareCallBack.onShareFinish(false);
            return;
        }
        ShareContentVo shareContentVo = new ShareContentVo();
        shareContentVo.setShareContentType(ShareContentType.IMAGE);
        shareContentVo.setTitle(getContext().getString(R.string.app_name));
        shareContentVo.setBitmapImage(bitmapShare);
        shareContentVo.setIconSource(R.mipmap.ic_launcher);
        // The bitmap is shared as an image with the app name as title and the launcher icon as
        // icon.
        UMShareHelper.getInstance().shareContent(fragmentActivity, SHARE_MEDIA.WEIXIN, shareContentVo, new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA shareMedia) {
                shareCallBack.onShareFinish(true);
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                shareCallBack.onShareFinish(false);
            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia) {
                shareCallBack.onShareFinish(false);
            }

            @Override
            public void onStart(SHARE_MEDIA shareMedia) {

            }
        });
    }

    /**
     * Implemented by the caller and called once for each share outcome.
     */
    public interface ShareCallBack {
        void onShareFinish(boolean isShareBack);
    }
}
