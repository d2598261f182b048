/*
 * Runs the launch screen: it asks for runtime permissions, logs in as a tourist, then either opens
 * the game activity straight away or first shows a splash ad. onCreate starts the permission
 * request, and either outcome calls init(). On the first launch, init() goes to firstJump(). On
 * later launches it loads the ad and arms an 8-second timeout. Ad callbacks set isAdResponse and
 * isSplashFinish and post messages to MyHandler, which call splashFinish() or handleTimeout().
 * Both of those lead to goMainPage(). onResume also calls splashFinish(), so an ad that closed
 * while the screen was paused is acted on once it returns.
 */
package com.dranero.ncklxy.splash

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.dranero.ncklxy.GameApplication
import com.dranero.ncklxy.R
import com.dranero.sspadsdk.ads.SdkSplashAd
import com.dranero.sspadsdk.ads.adbean.AdPlaceUserConfig
import com.dranero.sspadsdk.bean.AdNativeInfoBean
import com.dranero.sspadsdk.callback.AdListener
import com.google.gson.Gson
import com.zendera.module_base.burypoint.BuryingPointConstantUtils
import com.zendera.module_base.config.BaseManager
import com.zendera.module_base.manager.AppConfigManager
import com.zendera.module_base.manager.AppPageManager
import com.zendera.module_base.manager.ad.AppAdManger
import com.zendera.module_base.manager.ad.AppAdService
import com.zendera.module_base.manager.cheat.AppCheatManager
import com.zendera.module_base.manager.user.UserManager
import com.zendera.module_base.manager.user.UserVo
import com.zendera.module_base.net.PhoneVo
import com.zendera.module_base.retrofit.RetrofitRequest
import com.zendera.module_base.retrofit.Subscriber
import com.zendera.module_base.utils.CommonSharedUtils
import com.zendera.module_base.utils.LogUtils
import com.zendera.module_base.utils.ScreenUtils
import com.zendera.module_base.utils.ToastUtils
import com.qq.e.comm.managers.setting.GlobalSetting
import com.yanzhenjie.permission.AndPermission

import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.UUID

import org.cocos2dx.javascript.AppActivity

open class SplashActivity : AppCompatActivity() {
    private var splashAd: SdkSplashAd? = null
    private val TAG = "SplashActivity"
    /**
     * Ad place id looked up for the splash slot in loadAdData; it stays empty if no ad is loaded.
     */
    private var adPlace = ""
    /**
     * Starts true. onPause clears it and onResume sets it again; onAdClose posts message 1 only
     * while it is true.
     */
    private var isShowing = true // 开屏页是否在显示
    /**
     * Set by an ad failure or close. splashFinish() navigates only when it is true, and
     * goMainPage() clears it again after finishing.
     */
    private var isSplashFinish = false

    var isFirstOpen: Boolean = false
    /**
     * Set by any ad load, show or failure callback; once true, the timeout no longer navigates, so
     * an ad that loaded waits for its own close.
     */
    private var isAdResponse: Boolean = false
    /**
     * Integer extra from the launching intent, defaulting to 0 and passed on unchanged to
     * AppActivity.
     */
    private var baohuo = 0
    val IS_FIRST_OPEN = "is_first_open"
    /**
     * Created in onCreate; goMainPage and firstJump clear every pending runnable and message on it
     * before leaving.
     */
    var mHandler: MyHandler? = null

    // 上报页面的数据
    protected var sessionId: String? = null
    /**
     * Reset on every onResume, so onStop measures only the latest visible span.
     */
    private var showTimeStart: Long = 0
    private lateinit var showTime: String

    /**
     * 8 * 1000 = 8000 ms until the timeout message is sent.
     */
    val millisInFuture: Long = 8 * 1000

    /**
     * The no-argument Handler uses the Looper of the creating thread, which is the main thread
     * from onCreate. The weak reference lets a finished activity be collected; pending messages
     * then find null and are dropped.
     */
    class MyHandler(activity: SplashActivity) : Handler() {
        var activityRef: WeakReference<SplashActivity>
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = activityRef.get()
            if (activity != null) {
                // Message 1 means the ad ended or failed; message 3 is the timeout. Other codes
                // are ignored.
                when (msg.what) {
                    1 -> activity.handleAdEnd()
                    3 -> activity.handleTimeout()
                }
            }
        }

        init {
            activityRef = WeakReference<SplashActivity>(activity)
        }
    }

    /**
     * Runs only when no ad callback has arrived within the timeout, so the user is not left on a
     * blank splash.
     */
    private fun handleTimeout() {
        if (!this.isAdResponse) {
            goMainPage()
        }
    }

    private fun handleAdEnd() {
        splashFinish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_splash)
        // 判断启动参数
        if (intent != null) {
            baohuo = intent.getIntExtra("baohuo", 0)
        }
        // Must exist before init() runs, because the login result posts the timeout through it.
        mHandler = MyHandler(this@SplashActivity)
        initPermission()
        GameApplication.getApplication().listenForScreenTurningOff = true
        // The popup report is fire-and-forget; its result is ignored and does not affect the
        // splash flow.
        if (intent != null && intent.getBooleanExtra("ifPopUpApp", false)) {
            RetrofitRequest.sendPostRequest(
                "/retention/app/popup/report",
                object : Subscriber<Any>() {
                    override fun onResult(t: Any?) {}
                })
        }
    }

    /**
     * 权限管理
     */
    private fun initPermission() {
        val permission = arrayOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // Granted and denied both call init(), so login and navigation go ahead even without the
        // permissions.
        AndPermission.with(this)
            .runtime()
            .permission(permission)
            .onGranted {
                init()
            }
            .onDenied { init() }
            .start()
    }

    /**
     * 游客登录:调用游客登录接口
     */
    private fun init() {
        val map = HashMap<String, Any>()
        map["apiTokenRequired"] = true
        val phoneVo = PhoneVo()
        phoneVo.initPhone(BaseManager.getApplicationContext())
        // Device details are sent as one JSON string field inside the login body, not as separate
        // keys.
        val deviceInfo = Gson().toJson(phoneVo)
        map["deviceInfo"] = deviceInfo
        RetrofitRequest.sendPostRequest("/login/v1/tourists",
            map, object : Subscriber<UserVo>() {
                override fun onResult(userVo: UserVo?) {
                    // Saved before the null check, so a null result is passed to saveUserInfo too.
                    UserManager.saveUserInfo(userVo)
                    if (userVo != null) {
                        val extData = HashMap<String, String>()
                        val userId = userVo.getUserId()
                        extData["user_id"] = userId
                        // Gives the ad SDK the user id as extra media data; skipped when login
                        // returned no user.
                        GlobalSetting.setMediaExtData(extData, false)
                    }
                    AppConfigManager.getAppConfig() // 获取应用配置信息
                    UserManager.appOpenPoint() // 激活点：每次APP启动后上报
                    AppAdManger.getInstance().loadAdPlaceIdConfig() // 预加载广告位配置
                    // Defaults to true when the key was never written, so a fresh install counts
                    // as a first open.
                    this@SplashActivity.isFirstOpen = CommonSharedUtils.getBoolean(
                        this@SplashActivity.getApplicationContext(),
                        IS_FIRST_OPEN,
                        true
                    )
                    if (this@SplashActivity.isFirstOpen) {
                        // Written before the jump, so only the very first successful login skips
                        // the ad.
                        CommonSharedUtils.putBoolean(applicationContext, IS_FIRST_OPEN, false)
                        firstJump()
                    } else {
                        loadAdData()
                        if (mHandler != null) {
                            // The delayed runnable only sends message 3, so the handler's
                            // removeCallbacksAndMessages(null) cancels either stage.
                            mHandler!!.postDelayed({
                                if (this@SplashActivity.mHandler != null) {
                                    this@SplashActivity.mHandler!!.sendEmptyMessage(3)
                                }
                            }, millisInFuture)
                        }
                    }

                }

                override fun onAfterFailure(code: Int, msg: String?) {
                    // No user: the game opens as the timeout would, instead of a stuck splash.
                    goMainPage()
                }
            })
    }

    override fun onStop() {
        super.onStop()
        AppPageManager.isSplashResume = false
        val endTime = System.currentTimeMillis()
        // For example, a start of 1000 and an end of 4500 give the string "3500".
        showTime = "" + (endTime - showTimeStart)
        LogUtils.d(TAG, "======开屏显示时间=" + showTime)
        // Page open/close events are reported only once user info exists, and share the sessionId
        // made in onResume; no close without that open.
        if (null != UserManager.getUserInfo() && null != sessionId) {
            BuryingPointConstantUtils.pageClose(
                this,
                getPageName(),
                sessionId,
                showTime,
                "",
                ""
            )
        }
    }

    override fun onResume() {
        super.onResume()
        AppPageManager.isSplashResume = true
        isShowing = true
        if (null != UserManager.getUserInfo()) {
            // A new id on each resume; onStop reuses it so the open and close events pair up.
            sessionId = UUID.randomUUID().toString()
            BuryingPointConstantUtils.pageOpen(
                this,
                getPageName(),
                "",
                sessionId,
                "",
                ""
            )
        }
        showTimeStart = System.currentTimeMillis()
        splashFinish() // an ad closed while paused
    }

    override fun onPause() {
        super.onPause()
        isShowing = false
    }

    protected fun getPageName(): String? {
        return javaClass.simpleName
    }

    internal fun firstJump() {
        AppCheatManager.getInstance().isCheatDevice {
            // The check reports its result through this callback. A flagged device is told with a
            // toast and the app exits without opening the game.
            if (it) {
                ToastUtils.show("该设备有作弊嫌疑，请联系客服")
                AppPageManager.getInstance().AppExit(applicationContext, false)
            }else{
                if (null != mHandler) {
                    // Drops any pending timeout so the handler cannot start a second navigation
                    // after this one.
                    mHandler!!.removeCallbacksAndMessages(null)
                }
                LogUtils.d(
                    TAG,
                    "======================firstJump()=================================="
                )
                val intent = Intent(this@SplashActivity, AppActivity::class.java)
                intent.putExtra("baohuo", baohuo)
                startActivity(intent)
                finish()
            }
        }


    }

    internal fun loadAdData() {
        // The place id comes from the config that init() asked AppAdManger to preload.
        val gySplashAd = AppAdService.GY_SPLASH_AD
        adPlace = AppAdManger.getInstance().getAdPlaceId(gySplashAd)
        LogUtils.d(TAG, "loadAdData>>>>>>$adPlace")
        splashAd = SdkSplashAd(
            this@SplashActivity,
            adPlace,
            findViewById<LinearLayout>(R.id.vg_act_splash_container)
        )
        val placeUserConfig = AdPlaceUserConfig()
        // The ad is sized to the full real screen, so it fills the splash container.
        placeUserConfig.setAdHeight(ScreenUtils.getScreenRealHeight(this@SplashActivity))
        placeUserConfig.setAdWidth(ScreenUtils.getScreenRealWidth(this@SplashActivity))
        splashAd?.setAdPlaceUserConfig(placeUserConfig)
        splashAd?.setAdListener(object : AdListener {
            override fun onDataLoadSuccess(list: List<AdNativeInfoBean>?) {
                LogUtils.i("adSuccess", "onDataLoadSuccess")
                // Marks a response only; navigation waits for onAdClose or a failure.
                this@SplashActivity.isAdResponse = true
            }

            override fun onDataLoadAdFailed(code: Int, msg: String?) {
                LogUtils.d(TAG, "onDataLoadAdFailed s:$msg")
                // Both flags are set so the immediate message 1 passes the check in
                // splashFinish().
                this@SplashActivity.isSplashFinish = true
                this@SplashActivity.isAdResponse = true
                if (mHandler != null) {
                    mHandler!!.sendEmptyMessage(1)
                }
            }

            override fun onAdViewShow() {
                LogUtils.d(TAG, "onAdViewShow")
                this@SplashActivity.isAdResponse = true
            }

            override fun onAdViewClick() {

            }

            override fun onAdClose() {
                LogUtils.d(TAG, "onAdClose")
                // While the activity is paused (another screen is in front) the jump waits for
                // onResume.
                isSplashFinish = true
                if (isShowing) {
                    if (mHandler != null) {
                        mHandler!!.sendEmptyMessage(1)
                    }
                }
            }
        })
        splashAd?.loadAd()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (null != splashAd) {
            // Releases the SDK ad tied to this activity; the field is then cleared so it is not
            // released twice.
            splashAd!!.destroyAd()
        }
        splashAd = null
    }

    /**
     * Called from both the handler message and onResume; it does nothing until an ad failure or
     * close has set the flag.
     */
    @Synchronized
    private fun splashFinish() {
        if (isSplashFinish) {
            goMainPage()
        }
    }

    @Synchronized
    private fun goMainPage() {
        if (mHandler != null) {
            // Cancels the timeout and queued ad messages before the asynchronous cheat check runs.
            mHandler!!.removeCallbacksAndMessages(null)
        }
        AppCheatManager.getInstance().isCheatDevice {
            if (!it){
                val intent = Intent(this@SplashActivity, AppActivity::class.java)
                intent.putExtra("baohuo", baohuo)
                startActivity(intent)
            }
            // Finishes whatever the cheat result is, so a flagged device also leaves the splash,
            // only without opening the game.
            finish()
            // Cleared so a later splashFinish() call does not start the game a second time.
            isSplashFinish = false
        }
    }

    /**
     * Activity跳转使用淡入淡出动画
     */
    override fun startActivityForResult(intent: Intent?, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        // Applies a fade to launches that go through this overload instead of the default
        // transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    // 屏蔽返回键
    override fun onBackPressed() {

    }
}
