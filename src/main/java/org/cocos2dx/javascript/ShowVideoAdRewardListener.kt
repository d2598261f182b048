package org.cocos2dx.javascript

import com.dranero.ncklxy.ad.SimpleRewardVideoAdUtils

/**
 * Forwards reward video show, close and error events to the matching CocosManager methods, passing
 * the platform id or message through unchanged.
 */
class ShowVideoAdRewardListener : SimpleRewardVideoAdUtils.RewardVideoListener {
    override fun onAdShow(platformId: Int) {
        CocosManager.onAdShow(platformId)
    }

    override fun onAdClose(platformId: Int) {
        CocosManager.onAdClose(platformId)
    }

    override fun onAdError(msg: String) {
        CocosManager.onAdError(msg)
    }
}
