/*
 * Callable with (id, position). It posts id to /invite/friends/receive/award; when a result
 * arrives it shows InviteGetSuccessDialog with the award and refreshes the invite activity with
 * refresh(false).
 */
package com.dranero.ncklxy.invite

import android.content.Intent
import com.dranero.ncklxy.invite.dialog.InviteGetSuccessDialog
import com.dranero.ncklxy.invite.vo.InviteAward
import com.zendera.module_base.retrofit.RetrofitRequest
import com.zendera.module_base.retrofit.Subscriber

/**
 * 好友奖励领取：领取成功弹出成功弹窗（去提现打开提现页），并刷新邀请页
 */
class InviteFriendsCallback(val activity: InviteActivity) : (Int, Int) -> Unit {

    override fun invoke(id: Int, position: Int) {
        val params = HashMap<String, Any>()
        params["id"] = id
        RetrofitRequest.sendPostRequest("/invite/friends/receive/award", params, object : Subscriber<InviteAward>() {
            override fun onResult(award: InviteAward) {
                InviteGetSuccessDialog(activity, award) { isGo ->
                    if (isGo) {
                        // Started on the invite activity with request code 1, only when the dialog
                        // reports isGo as true.
                        activity.startActivityForResult(Intent(activity, InviteWithdrawActivity::class.java), 1)
                    }
                }.show()
                // refresh runs right after the dialog is shown, without waiting for the dialog to
                // close.
                activity.refresh(false)
            }
        })
    }
}
