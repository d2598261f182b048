package org.cocos2dx.javascript

/**
 * Shows the bottom banner by passing "1", and does nothing while no AppActivity exists.
 */
class ShowBottomAdRunnable : Runnable {
    override fun run() {
        AppActivity.getActivity()?.loadBottomBannerAd("1")
    }
}
