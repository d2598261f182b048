/*
 * Starts sharing from the invite page: it logs a click, shows a loading dialog, and gives the
 * share view a callback that closes the dialog when sharing ends.
 */
package com.dranero.ncklxy.invite

import android.view.View

import com.dranero.ncklxy.OnSafeClickListener
import com.dranero.ncklxy.R
import com.zendera.module_base.burypoint.BusyPointConstant
import com.zendera.module_base.utils.SimpleUtils

class ShareClickListener(val activity: InviteActivity): OnSafeClickListener() {
    override fun onSafeClick(v: View?) {
        SimpleUtils.clickPointAll(BusyPointConstant.yq_xq_wdhy_click_ljyq)
        activity.showLoadDialog("分享中", true)
        activity.findViewById<InviteShareView>(R.id.shareView).share(activity, ShareFinishCallback(this))
    }
}
