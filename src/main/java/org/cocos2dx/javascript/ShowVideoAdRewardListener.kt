package org.cocos2dx.javascript

import com.dranero.ncklxy.ad.SimpleRewardVideoAdUtils

class ShowVideoAdRewardListener : SimpleRewardVideoAdUtils.RewardVideoListener {
    override fun onAdShow(plantFormId: Int) {
        CocosManager.onAdShow(plantFormId)
    }

    override fun onAdClose(plantFormId: Int) {
        CocosManager.onAdClose(plantFormId)
    }

    override fun onAdError(msg: String) {
        CocosManager.onAdError(msg)
    }
}
