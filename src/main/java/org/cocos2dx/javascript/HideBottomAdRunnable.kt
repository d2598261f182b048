package org.cocos2dx.javascript

/**
 * Removes the bottom banner by passing "0", and does nothing while no AppActivity exists.
 */
class HideBottomAdRunnable : Runnable {
    override fun run() {
        AppActivity.getActivity()?.loadBottomBannerAd("0")
    }
}
