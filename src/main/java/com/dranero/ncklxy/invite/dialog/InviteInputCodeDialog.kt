/*
 * Shows a dialog, which cannot be cancelled by back press or an outside touch, where the user
 * types an invite code. Submitting posts the code to the server and shows a toast on success. The
 * close and submit buttons each log their own click point through SimpleUtils.clickPointAll.
 */
package com.dranero.ncklxy.invite.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.dranero.ncklxy.OnSafeClickListener
import com.dranero.ncklxy.R
import com.dranero.ncklxy.invite.InviteEditView
import com.dranero.ncklxy.invite.InviteTextView
import com.zendera.module_base.burypoint.BusyPointConstant
import com.zendera.module_base.retrofit.RetrofitRequest
import com.zendera.module_base.retrofit.Subscriber
import com.zendera.module_base.utils.SimpleUtils
import com.zendera.module_base.utils.ToastUtils

class InviteInputCodeDialog(context: Context) : Dialog(context, R.style.CustomDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.invite_input_code_dialog)
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        findViewById<ImageView>(R.id.iv_close).setOnClickListener(object : OnSafeClickListener() {
            override fun onSafeClick(v: View?) {
                SimpleUtils.clickPointAll(BusyPointConstant.yq_xq_txyqm_click_gb)
                dismiss()
            }
        })

        findViewById<InviteTextView>(R.id.btn_commit).setOnClickListener(object : OnSafeClickListener() {
            override fun onSafeClick(v: View?) {
                // The dialog is dismissed before sendCode runs. An empty code therefore shows only
                // a toast, and the user has to reopen the dialog to try again.
                dismiss()
                sendCode()
            }
        })

    }

    private fun sendCode() {

        SimpleUtils.clickPointAll(BusyPointConstant.yq_xq_txyqm_click_tj)

        val codeInput = findViewById<InviteEditView>(R.id.edit_inviteCode)

        // The text is not trimmed, so input made only of spaces passes the emptiness check and is
        // sent as it is.
        var inviteCode = codeInput.text.toString()

        // Only a zero-length string stops the request here.
        if (inviteCode.isEmpty()) {
            ToastUtils.show("请输入邀请码")
            return
        }

        val params = HashMap<String, Any>()
        // place is sent as the string "1", not as a number, because the map holds Any values.
        params["place"] = "1"
        params["invitationCode"] = inviteCode

        RetrofitRequest.sendPostRequest("/invite/friends/input/invitationCode", params, object : Subscriber<Any>() {
            // A success shows the toast and ignores the response body, which is typed as Any.
            override fun onResult(t: Any?) {
                ToastUtils.show("绑定成功")
            }

            // Failures get no handling beyond the base Subscriber behavior.
            override fun onAfterFailure(resultCode: Int, msg: String?) {
                super.onAfterFailure(resultCode, msg)
            }
        })

    }
}
