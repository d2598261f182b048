/*
 * Shows a rewarded video for one ad place, reusing a preloaded ad from RewardVideoAdListManager
 * when one exists. Each SDK callback is first recorded as a view-show tracking point tagged with
 * des, then passed to the optional AbsAdListener. Load failure, show and close are also passed to
 * the RewardVideoListener. A new ad is loaded and then shown from onDataLoadSuccess; a cached ad
 * is shown at once.
 */
package com.dranero.ncklxy.ad

import com.cbd.buryingpoint.bean.BuryPointForViewShow
import com.dranero.sspadsdk.ads.SdkRewardVideoAd
import com.dranero.sspadsdk.bean.AdNativeInfoBean
import com.dranero.sspadsdk.callback.AdListener
import com.zendera.module_base.burypoint.BuryingPointConstantUtils
import com.zendera.module_base.burypoint.BusyPointButtonViewQuery
import com.zendera.module_base.listener.abs.AbsAdListener
import com.zendera.module_base.utils.RewardVideoAdListManager
import org.cocos2dx.javascript.AppActivity.getActivity

/**
 * 激励视频：有预加载好的广告时直接展示，否则加载完成后展示（preCache 只为调用方的参数形式而留，调用方都传 false）
 */
object SimpleRewardVideoAdUtils {

    interface RewardVideoListener {
        fun onAdShow(platformId: Int)
        fun onAdClose(platformId: Int)
        fun onAdError(msg: String)
    }

    fun load(
        adPlaceId: String?,
        des: String?,
        rewardListener: RewardVideoListener?,
        adListener: AbsAdListener? = null,
        preCache: Boolean = false
    ): SdkRewardVideoAd {
        // One Activity, returned by AppActivity.getActivity, is used for creating, showing and
        // tracking the ad.
        val activity = getActivity()
        val cacheAd = RewardVideoAdListManager.getInstance().getCacheAd(adPlaceId)
        // A non-null cached ad skips loadAd and is shown directly below.
        val rewardVideoAd = cacheAd ?: SdkRewardVideoAd(activity, adPlaceId)

        // itemId carries des and itemName carries the callback name. On load failure the code and
        // message are appended; code 3 with a null message gives "onDataLoadAdFailed-->3-null".
        fun point(name: String, itemName: String) {
            BuryingPointConstantUtils.viewShow(activity, BuryPointForViewShow.createBusyPointForViewShow(name, activity.javaClass).apply {
                itemId = des
                this.itemName = itemName
            })
        }

        rewardVideoAd.setAdListener(object : AdListener {
            override fun onDataLoadSuccess(adList: List<AdNativeInfoBean?>?) {
                point(BusyPointButtonViewQuery.AD.onAdLoad, "onDataLoadSuccess")
                adListener?.onDataLoadSuccess(adList)
                // A newly created ad reaches the screen only through this call after its data
                // loads.
                rewardVideoAd.showAd(activity)
            }

            override fun onDataLoadAdFailed(code: Int, msg: String?) {
                point(BusyPointButtonViewQuery.AD.onAdError, "onDataLoadAdFailed-->$code-$msg")
                adListener?.onDataLoadAdFailed(code, msg)
                // The reward listener receives "code-msg", for example "3-null" when the SDK
                // passes no message.
                rewardListener?.onAdError("$code-$msg")
            }

            override fun onAdViewShow() {
                point(BusyPointButtonViewQuery.AD.onAdViewShow, "onAdViewShow")
                adListener?.onAdViewShow()
                // The platform id is read from the ad at the moment of the callback.
                rewardListener?.onAdShow(rewardVideoAd.getCurrentPlatformId())
            }

            override fun onAdViewClick() {
                point(BusyPointButtonViewQuery.AD.onAdViewClick, "onAdViewClick")
                adListener?.onAdViewClick()
            }

            override fun onAdClose() {
                point(BusyPointButtonViewQuery.AD.onAdClose, "onAdClose")
                adListener?.onAdClose()
                rewardListener?.onAdClose(rewardVideoAd.getCurrentPlatformId())
            }
        })
        // The listener is attached before showAd, so a cached ad's show and close callbacks also
        // reach tracking and both listeners.
        if (cacheAd != null) {
            rewardVideoAd.showAd(activity)
        } else {
            rewardVideoAd.loadAd()
        }
        return rewardVideoAd
    }
}
