/*
 * Runs the in-app update flow for one Activity. checkUpdate sends the device id to the server's
 * version endpoint, and showUpdateDialog compares the returned versionCode with the installed one
 * to either open an UpdateConfirmDialog or show a toast. Tapping update registers a broadcast
 * receiver and starts DownloadService with the download URL and force flag, opening the URL in a
 * viewer instead if starting the service throws. Progress, completion, failure and silent-download
 * broadcasts come back through the receiver, which drives the dialog held in updateDialog on the
 * UI thread. The host must call onDestroy to dismiss that dialog and unregister the receiver.
 */
package com.dranero.ncklxy.update;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.dranero.ncklxy.update.dialog.UpdateConfirmDialog;
import com.dranero.ncklxy.update.vo.UpdateVo;
import com.zendera.module_base.retrofit.RetrofitRequest;
import com.zendera.module_base.retrofit.Subscriber;
import com.zendera.module_base.utils.ApkUtils;
import com.zendera.module_base.utils.ToastUtils;
import com.zendera.module_base.utils.device.DeviceUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateManager {
    private Activity activity;
    /**
     * The dialog the receiver updates. Each showUpdateDialog call replaces it, so broadcasts only
     * reach the dialog created most recently.
     */
    private UpdateConfirmDialog updateDialog;

    public UpdateManager(Activity activity){
        this.activity = activity;
    }

    public void checkUpdate() {
        // While DownloadService reports a download under way, the whole check is skipped: no
        // request is sent and no dialog is shown.
        if(DownloadService.isDownLoading){
            return;
        } 

        Map<String, Object> params = new HashMap<>();
        params.put("deviceId",DeviceUtils.getDeviceUniqueId(activity.getApplicationContext()));
        RetrofitRequest.INSTANCE.sendGetRequest("/setting/version", params, new Subscriber<UpdateVo>() {
            @Override
            public void onResult(UpdateVo updateVo) {
                // A null result reaches showUpdateDialog, which then does nothing.
                showUpdateDialog(updateVo);
            }

            @Override
            public void onAfterFailure(int errCode, String msg) {
                // Failures only go to the base Subscriber handling, so a failed check shows no
                // dialog of its own.
                super.onAfterFailure(errCode, msg);
            }
        });
    }

    public void showUpdateDialog(UpdateVo updateVo) {
          try {
              // Dismisses any earlier dialog first, so at most one prompt from this manager is on
              // screen.
              if(updateDialog != null){
                  updateDialog.dismiss();
                  updateDialog = null;
              }

            if(updateVo != null){
                // Example: if the server sends versionCode 12 and 11 is installed, the prompt
                // opens; if both are 12, only the toast appears.
                if(updateVo.getVersionCode() > DeviceUtils.getCurrentVersionCode(activity.getApplication()) ){
                    updateDialog = new UpdateConfirmDialog(activity, updateVo);
                    updateDialog.setOnUpdateClickListener(onUpdateClickListener);
                    updateDialog.setOnDismissListener(onUpdateDismissListener);
                    // Does not attach a dialog window to an Activity that is already finishing.
                    if(!activity.isFinishing()){
                        updateDialog.show();
                    }
                }else{
                    ToastUtils.show("已是最新版本!");
                }
            }
        }catch (Exception e){
              // Any error while building or showing the dialog is only printed, so the check ends
              // silently.
              e.printStackTrace();
        }
    }

    private UpdateConfirmDialog.OnUpdateClickListener onUpdateClickListener = new UpdateConfirmDialog.OnUpdateClickListener(){
        @Override
        public void doUpdate(UpdateVo updateVo) {
            // The receiver is registered before the service starts, so the first progress
            // broadcasts have a listener.
            registerUpdateReceiver();
            try {
                Intent downloadIntent = new Intent(activity.getApplicationContext(), DownloadService.class);
                downloadIntent.putExtra("downloadUrl", updateVo.getDownloadUrl());
                downloadIntent.putExtra("forceUpdate", updateVo.getForceUpdate());
                activity.startService(downloadIntent);
            }
            catch (Exception e) {
                // Fall back to opening the download URL in a browser
                Intent intent = new Intent();
                // This fallback hands the raw download URL to whatever app handles ACTION_VIEW.
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(updateVo.getDownloadUrl());
                intent.setData(content_url);
                activity.startActivity(intent);
            }

            // For an optional update (forceUpdate 0) the dialog closes, and later progress
            // broadcasts are dropped because they need a showing dialog. A forced update keeps the
            // dialog open as a progress view.
            if(updateVo.getForceUpdate() == 0){
                updateDialog.dismiss();
            }else{
                ToastUtils.showLong("新版本下载中...");
            }
        }

        @Override
        public void doCancel(int forceUpdate) {
            // The dialog calls this only when forceUpdate is nonzero, so the prompt stays and the
            // user only sees this toast.
            ToastUtils.showLong("现有版本已不可用，请更新到最新版！");
        }
    };

    private DialogInterface.OnDismissListener onUpdateDismissListener = new DialogInterface.OnDismissListener(){

        @Override
        public void onDismiss(DialogInterface dialog) {
        }
    };

    /**
     * An empty or null path is ignored.
     */
    private void installAPk(String apkFile){
        if(!TextUtils.isEmpty(apkFile)){
            ApkUtils.installAPk(activity, new File(apkFile));
        }
    }

    public void registerUpdateReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dranero.ncklxy.DOWNLOAD_APK");
        filter.addAction("com.dranero.ncklxy.DOWNLOAD_APK_SILENT");
        // Android 13 and later need an explicit export flag for runtime receivers. Older versions
        // restrict senders to apps holding the package-scoped permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(broadcastReceiver, filter, activity.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
             // Dialog views are touched here, so the work is posted to the Activity's UI thread.
             activity.runOnUiThread(new Runnable() {
                 @Override
                 public void run() {
                     if ("com.dranero.ncklxy.DOWNLOAD_APK".equals(intent.getAction())) {
                         // Values from 0 upward are progress. The sentinels -1 and -2 are handled
                         // below, and a missing extra counts as 0.
                         int curProgress = intent.getIntExtra("curProgress",0);
                         // Progress broadcasts are dropped when no dialog is showing, as after an
                         // optional update dismissed it.
                         if(updateDialog != null && updateDialog.isShowing()){
                             // -1 marks a finished download
                             if(curProgress == -1){
                                 String apkFile = intent.getStringExtra("apkFile");
                                 updateDialog.updateComplete(apkFile);
                                 // The dialog's button is switched to install first, so the user
                                 // can start the install again if it is left.
                                 installAPk(apkFile);
                             }else if(curProgress == -2){
                                 // -2 marks a failed download: the update button comes back for a retry
                                 updateDialog.updateFailed();
                             }else{
                                 updateDialog.updateProgress(curProgress);
                             }
                         }
                     }else if("com.dranero.ncklxy.DOWNLOAD_APK_SILENT".equals(intent.getAction())){
                         UpdateVo updateVo = (UpdateVo) intent.getSerializableExtra("updateVo");
                         String apkFile = intent.getStringExtra("apkFile");

                         if(updateDialog != null && updateDialog.isShowing()){
                             updateDialog.updateSilent(apkFile);
                         }else{
                             // This dialog is not stored in updateDialog and has no listener. Its
                             // button installs apkFile directly through the three-argument
                             // constructor.
                             new UpdateConfirmDialog(activity,updateVo,apkFile).show();
                         }
                     }
                 }
             });

        }
    };

    public void onDestroy(){
        try {
            if(updateDialog != null){
                updateDialog.dismiss();
                updateDialog = null;
            }
            // The field is never null here. If doUpdate never ran, the receiver was never
            // registered; unregisterReceiver then throws, and the catch absorbs it.
            if(broadcastReceiver != null){
                activity.unregisterReceiver(broadcastReceiver);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
