/*
 * Runs a reward-video task in which the user clicks an ad, gets an APK, installs it and opens it,
 * reporting each step to the Cocos side through handlerSuperTask with a STATUS code. showVideo
 * resets state and loads the ad, and a click snapshots the APK files already present. onResume
 * compares against that snapshot and picks the next status from the isBeginning, isOpened and
 * isInstalling flags, which installApp and openApp set. All state lives in this singleton;
 * resetTask clears it but leaves oldApkList and sdkRewardVideoAd.
 */
package com.dranero.ncklxy.ad

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.dranero.ncklxy.ad.cvr.CvrApkInfo
import com.dranero.ncklxy.ad.cvr.CvrApkUtils
import com.dranero.ncklxy.ad.cvr.CvrFileUtils
import com.dranero.sspadsdk.ads.SdkRewardVideoAd
import com.zendera.module_base.listener.abs.AbsAdListener
import com.zendera.module_base.manager.ad.AppAdManger
import com.zendera.module_base.manager.ad.AppAdService
import com.zendera.module_base.utils.ApkUtils
import com.zendera.module_base.utils.LogUtils
import com.zendera.module_base.utils.ToastUtils
import org.cocos2dx.javascript.CocosManager
import java.io.File

object SuperGoldHelper {
    var sdkRewardVideoAd: SdkRewardVideoAd? = null
    const val TAG = "SuperGoldHelper"

    var isBeginning = false
    var isOpened = false
    var isInstalling = false
    var isOpening = false
    const val STATUS_UNCLICK = -1
    const val STATUS_INSTALL = 1
    const val STATUS_OPEN = 2
    const val STATUS_REWARD = 3

    var platform : String?= null
    var mApkInfo : CvrApkInfo?= null
    var oldApkList: List<CvrApkInfo>? = null

    fun showVideo(context: Context,des : String?) {
        resetTask()
        // isClicked is local to this call, so onAdClose reports STATUS_UNCLICK only when this ad
        // was never clicked.
        var isClicked = false
        val adPlaceId = AppAdManger.getInstance().getAdPlaceId(AppAdService.SUPER_VIDEO_AD)
        sdkRewardVideoAd = SimpleRewardVideoAdUtils.load(adPlaceId, des,null,object : AbsAdListener() {
            override fun onAdViewShow() {
                super.onAdViewShow()
                Handler(Looper.getMainLooper()).postDelayed({
                    ToastUtils.showCenterToast("点击下载继续任务")
                }, 4000)
            }

            override fun onAdViewClick() {
                super.onAdViewClick()
                isClicked = true
                isBeginning = true
                platform = sdkRewardVideoAd?.getCurrentPlatformInfoSimple()
                // This list is the baseline onResume compares against; if it is null or empty,
                // onResume falls back to the first APK it finds.
                oldApkList = CvrApkUtils.getAllApkInfos(context)
            }

            override fun onAdClose() {
                super.onAdClose()
                if (!isClicked){
                    CocosManager.handlerSuperTask(STATUS_UNCLICK)
                }
            }
        },false)
    }

    fun onResume(context: Context) {
        if (!isBeginning){
            LogUtils.d(TAG,"未开始")
            return
        }
        // Checks run in order: a completed open pays the reward and resets, while an install in
        // progress reports STATUS_OPEN once the package shows as installed and otherwise just
        // waits.
        if (isOpened){
            CocosManager.handlerSuperTask(STATUS_REWARD)
            resetTask()
            LogUtils.d(TAG,"开心收下")
            return
        }
        if (isInstalling){
            mApkInfo?.let {
                val pkgInstalled =
                    CvrFileUtils.isPkgInstalled(context, it.apkPackageName)
                if (pkgInstalled) {
                    CocosManager.handlerSuperTask(STATUS_OPEN)
                    LogUtils.d(TAG,"立即试玩")
                }
            }
            return
        }
        val allApkInfos = CvrApkUtils.getAllApkInfos(context)
        if (allApkInfos.isNullOrEmpty()){
            LogUtils.d(TAG,"没有安装包")
            return
        }
        if (!oldApkList.isNullOrEmpty()) {
            // pick the first package that was not present when the ad was clicked
            for (apkInfo in allApkInfos) {
                // Matching is by apkPath only; for example, with old paths a and b and current
                // paths a, b and c, c becomes mApkInfo.
                var isNew = true
                for (oldApkInfo in oldApkList!!) {
                    if (apkInfo.apkPath == oldApkInfo.apkPath) {
                        isNew = false
                        break
                    }
                }
                if (isNew) {
                    mApkInfo = apkInfo
                    break
                }
            }
            if (mApkInfo != null){
                if (mApkInfo!!.isInstalled) {
                    CocosManager.handlerSuperTask(STATUS_OPEN)
                    LogUtils.d(TAG,"立即试玩")
                } else {
                    CocosManager.handlerSuperTask(STATUS_INSTALL)
                    LogUtils.d(TAG,"立即安装")
                }
            }else{
                LogUtils.d(TAG,"mApkInfo为空")
            }
        } else {
            // Without a baseline the first listed APK is taken, and this branch also sets
            // isInstalling before reporting STATUS_INSTALL.
            mApkInfo = allApkInfos[0]

            if (mApkInfo!!.isInstalled) {
                CocosManager.handlerSuperTask(STATUS_OPEN)
                LogUtils.d(TAG,"立即试玩")
            } else {
                isInstalling = true
                CocosManager.handlerSuperTask(STATUS_INSTALL)
                LogUtils.d(TAG,"立即安装")
            }
        }
    }

    /**
     * Starts the system install only for an APK not yet installed, and sets isInstalling so the
     * next onResume polls for the package; with no mApkInfo the task is reset.
     */
    fun installApp(context: Context) {
        mApkInfo?.let {
            if (!it.isInstalled){
                isInstalling = true
                ApkUtils.installAPk(context, File(it.apkPath))
            }
        }?: kotlin.run {
            resetTask()
        }
    }

    /**
     * isOpened is set before launching, so the next onResume reports STATUS_REWARD and resets the
     * task.
     */
    fun openApp(context: Context) {
        LogUtils.d(TAG,"openApp")
        mApkInfo?.let {
            isOpened = true
            LogUtils.d(TAG,"openAppED")
            CvrApkUtils.openApp(context,it.apkPackageName)
        } ?:run{
            LogUtils.d(TAG,"openAppFailed")
            resetTask()
        }
    }

    fun resetTask(){
        isBeginning = false
        isOpened = false
        isInstalling = false
        isOpening = false
        platform = null
        mApkInfo = null
    }

}
