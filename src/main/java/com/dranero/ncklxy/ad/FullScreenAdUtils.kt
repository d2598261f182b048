/*
 * Loads a full-screen video ad for the GY_FULL_AD place and shows it as soon as its data arrives.
 * Each lifecycle event is logged as a view-show event tagged with the caller's describe text and
 * the activity class. The caller's onAdCloseCallback runs on either a load failure or a close, so
 * it is the one continuation the caller waits on.
 */
package com.dranero.ncklxy.ad

import android.app.Activity
import com.cbd.buryingpoint.bean.BuryPointForViewShow
import com.dranero.sspadsdk.ads.SdkFullScreenVideo
import com.dranero.sspadsdk.bean.AdNativeInfoBean
import com.dranero.sspadsdk.callback.AdListener
import com.zendera.module_base.burypoint.BuryingPointConstantUtils
import com.zendera.module_base.burypoint.BusyPointButtonViewQuery
import com.zendera.module_base.manager.ad.AppAdManger
import com.zendera.module_base.manager.ad.AppAdService

object FullScreenAdUtils {
    fun showFullScreenAd(describe: String, activity: Activity,onAdCloseCallback: () -> Unit) {
        val adPlaceId = AppAdManger.getInstance().getAdPlaceId(AppAdService.GY_FULL_AD)
        val fullVideoAd = SdkFullScreenVideo(activity, adPlaceId, null)
        fullVideoAd.setAdListener(object : AdListener {
            // showAd is called straight from the success callback, so the ad appears without a
            // separate trigger; adList is never inspected, so an empty or null list still leads to
            // showAd.
            override fun onDataLoadSuccess(adList: List<AdNativeInfoBean?>?) {
                fullVideoAd.showAd(activity)
                BuryingPointConstantUtils.viewShow(activity, BuryPointForViewShow.createBusyPointForViewShow(BusyPointButtonViewQuery.AD.onAdLoad, activity.javaClass).apply {
                    itemId = describe
                    itemName = "onDataLoadSuccess"
                })
            }

            // A failed load records the code and message, then calls onAdCloseCallback as onAdClose
            // does, so the waiting caller goes on.
            override fun onDataLoadAdFailed(code: Int, msg: String?) {
                BuryingPointConstantUtils.viewShow(activity, BuryPointForViewShow.createBusyPointForViewShow(BusyPointButtonViewQuery.AD.onAdError, activity.javaClass).apply {
                    itemId = describe
                    itemName = "onDataLoadAdFailed-->$code-$msg"
                })
                onAdCloseCallback()
            }

            // Show and click events only record an event and never call onAdCloseCallback, so they
            // do not end the caller's wait.
            override fun onAdViewShow() {
                BuryingPointConstantUtils.viewShow(activity, BuryPointForViewShow.createBusyPointForViewShow(BusyPointButtonViewQuery.AD.onAdViewShow, activity.javaClass).apply {
                    itemId = describe
                    itemName = "onAdViewShow"
                })
            }

            override fun onAdViewClick() {
                BuryingPointConstantUtils.viewShow(activity, BuryPointForViewShow.createBusyPointForViewShow(BusyPointButtonViewQuery.AD.onAdViewClick, activity.javaClass).apply {
                    itemId = describe
                    itemName = "onAdViewClick"
                })
            }

            override fun onAdClose() {
                BuryingPointConstantUtils.viewShow(activity, BuryPointForViewShow.createBusyPointForViewShow(BusyPointButtonViewQuery.AD.onAdClose, activity.javaClass).apply {
                    itemId = describe
                    itemName = "onAdClose"
                })
                onAdCloseCallback()
            }

        })
        // Loading starts only after the listener is attached, because results arrive through it;
        // each call builds a fresh SdkFullScreenVideo that nothing here keeps a reference to.
        fullVideoAd.loadAd()

    }
}
