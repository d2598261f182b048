/*
 * Bridges the Cocos game script and Android code in both directions. The @JvmStatic methods are
 * exposed as Java static entry points that hop onto the Android UI thread with runOnUiThread to
 * start activities, show ads, log analytics points or log in. The non-static notify methods go the
 * other way, posting Runnables onto the engine's GL thread with runOnGLThread so results reach the
 * game on its own thread. The object holds no state of its own; it reads the current activity from
 * getActivity, user and preference stores, and SDK singletons. A few calls run synchronously on
 * the caller's thread and return strings, such as the token, device info as JSON, location, and
 * encrypted or decrypted payloads.
 */
package org.cocos2dx.javascript

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import com.cbd.buryingpoint.BuryingPointManager
import com.cbd.buryingpoint.bean.BuryPointForViewShow
import com.cbd.buryingpoint.bean.BusyPointForClickVo
import com.cbd.generalize.GeneralizeManager
import com.dranero.common.Common
import com.dranero.ncklxy.GameApplication
import com.dranero.ncklxy.ad.FullScreenAdUtils
import com.dranero.ncklxy.ad.SimpleRewardVideoAdUtils
import com.dranero.ncklxy.ad.SuperGoldHelper
import com.dranero.ncklxy.download.DownloadHelper
import com.dranero.ncklxy.invite.InviteActivity
import com.dranero.ncklxy.manager.LoginManager
import com.dranero.ncklxy.setting.SettingActivity
import com.google.gson.Gson
import com.ishumei.smantifraud.SmAntiFraud
import com.zendera.module_base.burypoint.BuryingPointConstantUtils
import com.zendera.module_base.burypoint.BusyPointButtonViewQuery
import com.zendera.module_base.manager.ad.AppAdManger
import com.zendera.module_base.manager.ad.AppAdService
import com.zendera.module_base.manager.user.UserManager
import com.zendera.module_base.retrofit.Des
import com.zendera.module_base.retrofit.RetrofitRequest
import com.zendera.module_base.utils.AppUtils
import com.zendera.module_base.utils.LocationUtil
import com.zendera.module_base.utils.LogUtils
import com.zendera.module_base.utils.MultiChannelSharedUtil
import com.zendera.module_base.utils.PLog
import com.zendera.module_base.utils.device.DeviceUtils
import com.umeng.analytics.MobclickAgent

import org.cocos2dx.javascript.AppActivity.getActivity
import org.cocos2dx.javascript.AppActivity.getContext

import java.net.URLDecoder
import java.net.URLEncoder
import kotlin.system.exitProcess

object CocosManager {

    const val TAG: String = "CocosManager"

    const val showBanner: Boolean = true
    const val showDraw: Boolean = true
    const val showVideo: Boolean = true
    const val showInert: Boolean = true


    /**
     * Records the same event id twice: once with MobclickAgent against the application and once as
     * a button click through BuryingPointManager.
     */
    @JvmStatic
    fun UMPoint(eventId: String) {
        val activity = getActivity()
        activity.runOnUiThread {
            MobclickAgent.onEvent(getActivity().application, eventId)
            val busyPointForClickVo =
                BusyPointForClickVo.createBusyPointForClickVo()
            busyPointForClickVo.buttonId = eventId
            BuryingPointManager.getInstance().buttonClick(busyPointForClickVo)
        }
    }

    /**
     * Sends a button-click point. itemId is set only when value is non-empty, so null and "" both
     * keep whatever createBusyPointForClickVo put there. Nothing is sent if getActivity() returns
     * null, because the work is deferred through the safe call.
     */
    @JvmStatic
    fun clickPoint(eventId: String, value: String?) {
        val activity = getActivity()
        activity?.runOnUiThread {
            val busyPointForClickVo =
                BusyPointForClickVo.createBusyPointForClickVo()
            busyPointForClickVo.buttonId = eventId
            if (!value.isNullOrEmpty()){
                busyPointForClickVo.itemId = value
            }
            BuryingPointConstantUtils.buttonClick(getActivity(), busyPointForClickVo)
        }
    }

    @JvmStatic
    fun clickPointAll(btnName: String, btnNameChina: String, itemId: String?,itemName: String?,userGold:String?,userLevel:String?,awardNumber: String?) {
        val activity = getActivity()
        activity?.runOnUiThread {
            val busyPointForClickVo =
                BusyPointForClickVo.createBusyPointForClickVo()
            busyPointForClickVo.buttonId = btnName
            busyPointForClickVo.buttonDisplayName = btnNameChina
            busyPointForClickVo.itemId = itemId
            busyPointForClickVo.itemName = itemName
            // userGold is parsed as a decimal Int. A value such as "12.5" or one past Int range
            // throws and is swallowed, which leaves userGold unset while the rest of the point is
            // still sent.
            if (!TextUtils.isEmpty(userGold) ){
                try {
                    val gold = Integer.parseInt(userGold!!)
                    busyPointForClickVo.userGold = gold
                }catch (e:Exception){
                }
            }
            busyPointForClickVo.userLevel = userLevel
            busyPointForClickVo.awardTypeNumber  = awardNumber
            BuryingPointConstantUtils.buttonClick(getActivity(), busyPointForClickVo)
        }
    }

    @JvmStatic
    fun reportAnalysis(analysisName: String, pubValue: String?) {
        val activity = getActivity()
        activity?.runOnUiThread {
            // A null or empty pubValue selects the one-argument report, so "" and null behave the
            // same.
            if(pubValue.isNullOrEmpty()) {
                GeneralizeManager.getInstance().reportAnalysis(analysisName)
            }else {
                GeneralizeManager.getInstance().reportAnalysis(analysisName, pubValue)
            }
        }
    }

    fun callResume(isInit: Boolean, mark: String?) {}

    fun callStop(mark: String?) {}

    /**
     * 刷新元宝金额
     */
    fun refreshBalance() {
        // The refresh is only queued on the GL thread here. Exceptions from getting the activity
        // or posting are caught, so a caller never sees them.
        try {
            val activity = getActivity()
            activity?.runOnGLThread(RefreshBalanceRunnable())
        } catch (e: Exception) {
        }

    }

    fun refreshPage() {}

    fun notifyYuanbaoNum(yuanbaoNum: Int) {
    }

    @JvmStatic
    fun applyQQ() {
        // Builds an mqqopensdkapi deep link by appending a group key to a fixed, already
        // percent-encoded prefix. joinQQGroup builds the same form from its argument.
        val url = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + "YOUR_APPLY_QQ_GROUP_KEY"
        val intent = Intent()
        intent.data = Uri.parse(url)
        // If no installed app handles the scheme, startActivity throws ActivityNotFoundException,
        // which is caught and printed instead of crashing the app.
        try {
            val activity = getActivity()
            activity?.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @JvmStatic
    fun openInvite() {
        val activity = getActivity()
        activity?.runOnUiThread {
            // The activity is fetched again when the block runs on the UI thread rather than
            // reused from the outer call.
            val act = getActivity()
            act?.startActivity(Intent(getActivity(), InviteActivity::class.java))
        }
    }

    @JvmStatic
    fun startDownload(downloadId: String, downloadUrl: String, packageName: String) {
        val activity = getActivity()
        activity?.runOnUiThread { DownloadHelper.getHelper().startDownload(getActivity(), downloadId, downloadUrl, "", packageName) }
    }

    /**
     * curProgress may be null and is handed unchanged to the runnable that runs on the GL thread.
     */
    fun notifyDownloadProgress(downloadId: String, status: Int, curProgress: Int?) {
        val activity = getActivity()
        activity?.runOnGLThread(NotifyDownloadProgressRunnable(downloadId, status, curProgress))
    }

    @JvmStatic
    fun isPkgInstalled(packageName: String): Boolean {
        // Runs synchronously on the caller's thread and returns the helper's answer directly,
        // unlike the void bridge calls that defer to the UI thread.
        return DownloadHelper.getHelper().isPkgInstalled(getActivity(), packageName)
    }


    fun onKeyBack() {
        val activity = getActivity()
        activity?.runOnGLThread(OnKeyBackRunnable())
    }


    /**
     * 刷新游戏数据
     */
    fun updateGameDate() {
        val activity = getActivity()
        // Like the other notify-style methods, this only queues a Runnable on the GL thread; the
        // method returns before the game sees the update.
        activity?.runOnGLThread(UpdateGameDateRunnable())
    }

    /**
     * 刷新提现列表UI界面
     */
    fun updataDrawCash() {
        val activity = getActivity()
        activity?.runOnGLThread(UpdataDrawCashRunnable())
    }

    /**
     * 显示吐司
     *
     * @param msg 吐司内容
     */
    fun showToast(msg: String) {
        val activity = getActivity();
        activity?.runOnGLThread(ShowToastRunnable(msg))
    }


    /**
     * 退出app应用
     */

    @JvmStatic
    fun exitApp() {
        // finish() only closes the activity. exitProcess(0) then terminates the process with
        // status 0 at once, so nothing after this call runs.
        getActivity()?.finish()
        exitProcess(0)
    }

    /**
     * 展示底部BannerAd
     */

    @JvmStatic
    fun showBottomAd() {
        val activity = getActivity()
        // Unlike the notify methods, the banner show and hide runnables are posted to the UI
        // thread rather than the GL thread.
        activity?.runOnUiThread(ShowBottomAdRunnable())

    }

    /**
     * 隐藏底部BannerAd
     */

    @JvmStatic
    fun hideBottomAd() {
        val activity = getActivity()
        activity?.runOnUiThread(HideBottomAdRunnable())

    }


    @JvmStatic
    fun showBannerAd(show: String) {

        // The string is passed straight to loadBottomBannerAd, which decides how it is read.
        getActivity().runOnUiThread {
            getActivity().loadBottomBannerAd(show)
        }
    }


    /**
     * 微信登录
     */
    @JvmStatic
    fun loginIn() {
        getActivity()?.runOnUiThread {
            // The login starts on the UI thread, but both callbacks post their results to the GL
            // thread. The game therefore receives the token on success, or a possibly null message
            // on failure, on its own thread.
            LoginManager.loginByWeChat(getActivity(), object : LoginManager.LoginCallBack {
                override fun loginSuccess(token: String) {
                    LogUtils.d(TAG, "loginSuccess")
                    val activity = getActivity()
                    activity?.runOnGLThread(LoginSuccessRunnable(token))

                }

                override fun loginFailed(errorMsg: String?) {

                    val activity = getActivity()
                    activity?.runOnGLThread(LoginFailedRunnable(errorMsg))

                }
            })
        }

    }


    /**
     * 页面曝光打点
     */
    @JvmStatic
    fun viewShowPoint(showName: String, desc: String) {
        val activity = getActivity()
        activity?.runOnUiThread {
            // Every exposure is filed under the same view id VIEW_COCOS with this class as its
            // source. showName and desc tell pages apart through itemName and itemId.
            val busyPointForViewShow = BuryPointForViewShow.createBusyPointForViewShow(
                BusyPointButtonViewQuery.Home.VIEW_COCOS, CocosManager::class.java
            )
            busyPointForViewShow.itemName = showName
            busyPointForViewShow.itemId = desc
            BuryingPointConstantUtils.viewShow(getActivity(), busyPointForViewShow)
        }

    }


    /**
     * 广告打开
     */
    fun onAdShow(platformId: Int) {
        // Ad lifecycle events go to the game on the GL thread, each wrapped in its own Runnable
        // carrying the platform id or error text.
        val activity = getActivity()
        activity?.runOnGLThread(AdShowRunnable(platformId))
    }

    /**
     * 广告关闭
     */
    fun onAdClose(platformId: Int) {
        val activity = getActivity()
        activity?.runOnGLThread(AdCloseRunnable(platformId))
    }


    /**
     * 广告加载失败
     */
    fun onAdError(adErrorMsg: String) {
        val activity = getActivity()
        activity?.runOnGLThread(AdErrorRunnable(adErrorMsg))
    }


    @JvmStatic
    fun showVideoAd(des: String?) {
        val activity = getActivity()
        activity?.runOnUiThread {
            // The place id is looked up by GY_VIDEO_AD at each call. des is forwarded as is and
            // may be null, and reward results come back through ShowVideoAdRewardListener.
            SimpleRewardVideoAdUtils.load(
                AppAdManger.getInstance().getAdPlaceId(AppAdService.GY_VIDEO_AD),
                des,
                ShowVideoAdRewardListener()
            )
        }

    }

    @JvmStatic
    fun showSuperVideoAd() {
        getActivity().runOnUiThread {
            SuperGoldHelper.showVideo(getActivity(),"超级红包")
        }
    }

    @JvmStatic
    fun handlerSuperAction(status: String) {
        getActivity().runOnUiThread {
            // Only the exact string "1" installs. Any other value, including "" or "2", opens the
            // app instead.
            if(status == "1"){
                SuperGoldHelper.installApp(getActivity())
            }else{
                SuperGoldHelper.openApp(getActivity())
            }
        }
    }

    fun handlerSuperTask(status: Int) {
        getActivity().runOnGLThread(HandlerSuperTaskRunnable(status))
    }

    /**
     * 全屏视频
     */
    @JvmStatic
    fun showFullVideoAd(des: String) {
        val activity = getActivity()
        activity?.runOnUiThread {
            // des is passed through unchanged, and the outcome is reported through
            // ShowFullVideoAdCallback rather than returned.
            FullScreenAdUtils.showFullScreenAd(
                des,
                getActivity(),
                ShowFullVideoAdCallback()
            )
        }

    }

    /**
     * 插屏
     */
    @JvmStatic
    fun showInsertAd(des: String) {
        val activity = getActivity()
        activity?.runOnUiThread { getActivity().showInsertAd(des,false) }

    }

    @JvmStatic
    fun getToken(): String {
        var token = UserManager.getToken()
        // A missing token becomes an empty string, so the caller always receives a non-null
        // String.
        if (token == null) {
            token = ""
        }
        LogUtils.d(TAG, "getToken")
        return token
    }

    @JvmStatic
    fun loginOut() {
        // Logout starts on the UI thread; loginOutCallBack carries the outcome back to the GL
        // thread as a boolean.
        getActivity().runOnUiThread(LoginOutRunnable())
    }

    fun loginOutCallBack(isSuccess: Boolean) {
        getActivity().runOnGLThread(LoginOutCallBackRunnable(isSuccess))
    }

    @JvmStatic
    fun getEncryValue(): String {
        return Des.createSign()
    }

    @JvmStatic
    fun getPublicValue(): String {
        // Gathers app and device fields into one JSON object. HashMap keeps no key order, so the
        // field order in the output is not fixed. appPlatform is always the number 1.
        val map = HashMap<String, Any>()
        map["appChannel"] = AppUtils.getAppChannel()
        map["appVersion"] = DeviceUtils.getCurrentVersionCode(GameApplication.getApplication())
        map["appVersionName"] = DeviceUtils.getCurrentVersionName(GameApplication.getApplication())
        map["appPlatform"] = 1
        map["phoneImei"] = DeviceUtils.getDeviceUniqueId(GameApplication.getApplication())
        map["phoneId"] = DeviceUtils.getAndroidId(GameApplication.getApplication())
        map["phoneMac"] = DeviceUtils.getMacCommon(GameApplication.getApplication())
        map["appCheatId"] = SmAntiFraud.getDeviceId()
        // Falls back to an empty string when no UMDeviceToken preference has been stored.
        map["UMDeviceToken"] =
            MultiChannelSharedUtil.getParam(GameApplication.getApplication(), "UMDeviceToken", "")
        map["appPackage"] = DeviceUtils.getPackageName(GameApplication.getApplication())

        return Gson().toJson(map)
    }

    @JvmStatic
    fun getLocation(): String {
        val locationUtil =
            LocationUtil.getInstance(getContext())
        val location = locationUtil.location
        // Gson serializes whatever object LocationUtil returns. If that is null, toJson yields the
        // string "null" rather than an empty string.
        return Gson().toJson(location)
    }

    @JvmStatic
    fun reportUserWithdraw(pubValue: String) {
        val activity = getActivity()
        activity?.runOnUiThread {
            GeneralizeManager.getInstance().reportUserWithdraw(pubValue)
        }
    }

    @JvmStatic
    fun reportNewUserTaskFinish() {
        val activity = getActivity()
        activity?.runOnUiThread {
            GeneralizeManager.getInstance().reportNewUserTaskFinish()
        }
    }

    @JvmStatic
    fun pLog(content: String?) {
        val activity = getActivity()
        activity?.runOnUiThread {
            // Only non-empty content is logged; null and "" are dropped on the UI thread.
            if (content.isNullOrEmpty().not()) {
                PLog.pi(content)
            }

        }
    }


    @JvmStatic
    fun getOfflineTime(): String {
        // Reads and clears in one step. A stored 1700 is returned as "1700" and reset to 0, so a
        // second call returns "" until a new value is saved. Zero means no value, so a stored 0
        // also returns "". The 0L default keeps the cast to Long valid when nothing is stored.
        val offlineTime = MultiChannelSharedUtil.getParam(
            GameApplication.getApplication(),
            "offlineTime",
            0L
        ) as Long
        if (offlineTime == 0L) {
            return ""
        }else{
            MultiChannelSharedUtil.setParam(GameApplication.getApplication(),"offlineTime",0L)
            return offlineTime.toString()
        }
    }

    /**
     * 数据解密
     */
    @JvmStatic
    fun decryptData(data: String): String {
        // Reverses the URL encoding applied by encryptData. The input is URL-decoded, and every
        // double quote is stripped before private-key decryption.
        val encrypted = URLDecoder.decode(data, "UTF-8").replace("\"", "")
        LogUtils.d("xxxxxx-decryptData", encrypted)

        var decryptData = Common.NATIVE.decryptByPrivateKey(encrypted)
        LogUtils.d("xxxxxx-decryptDataEND", decryptData)
        return decryptData
    }


    /**
     * 数据加密
     */
    @JvmStatic
    fun encryptData(data: String): String {
        LogUtils.d("xxxxxx-encryptData", data)

        // A timestamp and random suffix are appended before encryption, so the same data encrypts
        // differently on each call. For example, "a=1" becomes
        // "a=1&&&timestamp===<nanoTime>&&&random===<random13>". System.nanoTime counts from an
        // arbitrary origin, not wall-clock time.
        val builder = StringBuilder(data).append("&&&timestamp==="+System.nanoTime()+"&&&random==="+Common.NATIVE.random13)

        // The ciphertext is URL-encoded after public-key encryption, so decryptData must
        // URL-decode its input before decrypting.
        var result = Common.NATIVE.encryptByPublicKey(builder.toString());
        result = URLEncoder.encode(result, "UTF-8");
        LogUtils.d("xxxxxx-encryptDataEND", result)
        return result
    }


    @JvmStatic
    fun getReturnUser():Boolean {
        // Runs on the caller's thread and returns the activity's answer directly.
        return getActivity().isBaohuoUser()
    }

    /**
     * 广告缓存状态
     */
    fun notifyCacheAdStatus(status: Int) {
        val activity = getActivity()
        activity?.runOnGLThread(NotifyCacheAdStatusRunnable(status))
    }

    /**
     * Reads only the first item of the primary clip. Text starting with "ncklxy&" has those 7
     * characters dropped, so "ncklxy&AB12" sends invitation code "AB12" with place 1. Other text,
     * an empty clip or a null clipboard sends nothing, and any exception is printed rather than
     * thrown.
     */
    fun getClipContent(context:Context) {
        try {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            if (clipboard != null) {
                val primaryClip = clipboard.primaryClip
                var clipText: String? = null
                if (primaryClip != null && primaryClip.itemCount > 0) {
                    val item = primaryClip.getItemAt(0)
                    if (item != null) {
                        // Empty text becomes "", which the isEmpty check below then skips.
                        clipText = if (TextUtils.isEmpty(item.text)) "" else item.text.toString()
                    }
                }
                if (!TextUtils.isEmpty(clipText)) {
                    if (clipText!!.startsWith("ncklxy&")) {
                        val invitationCode = clipText.substring(7)
                        val params = java.util.HashMap<String, Any>()
                        params["invitationCode"] = invitationCode
                        params["place"] = 1
                        // The response is handled by ClipContentSubscriber, not returned from this
                        // method.
                        RetrofitRequest.sendPostRequest(
                            "/invite/friends/input/invitationCode",
                            params,
                            ClipContentSubscriber()
                        )
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun openSettingPage() {
        val activity = getActivity()
        activity?.runOnUiThread {
            getActivity()?.startActivity(Intent(getActivity(), SettingActivity::class.java))
        }
    }


    @JvmStatic
    fun openQQ() {
        val activity = getActivity()
        activity?.runOnUiThread {
            joinQQGroup("YOUR_QQ_GROUP_KEY")
        }
    }

    fun joinQQGroup(key: String): Boolean {
        val intent = Intent()
        val url =
            "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key
        intent.data = Uri.parse(url)
        // Returns true once startActivity returns without throwing, and false if it throws, for
        // example when no app handles the scheme.
        return try {
            getActivity()?.startActivity(intent)
            true
        } catch (e: java.lang.Exception) {
            false
        }
    }

    @JvmStatic
    fun getCurrEnv(): String {
        // Always returns "1", whatever the build or device.
        return "1"
    }


}
