/*
 * Closes the loading dialog the share listener opened, whether sharing succeeded or not.
 */
package com.dranero.ncklxy.invite

class ShareFinishCallback(val listener: ShareClickListener) : InviteShareView.ShareCallBack {
    override fun onShareFinish(success: Boolean) {
        listener.activity.dismissLoadDialog()
    }

}
