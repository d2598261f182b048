/*
 * Shows the rules dialog with an agree button and a close icon. Each logs its own click point
 * before dismissing. This dialog does not call setCancelable(false), so back press and outside
 * touches follow Dialog defaults and dismiss it without logging anything.
 */
package com.dranero.ncklxy.invite.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.dranero.ncklxy.OnSafeClickListener
import com.dranero.ncklxy.R
import com.dranero.ncklxy.invite.InviteTextView
import com.zendera.module_base.burypoint.BusyPointConstant
import com.zendera.module_base.utils.SimpleUtils

class InviteRuleDialog(context: Context) : Dialog(context, R.style.CustomDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.invite_rule_dialog)

        findViewById<InviteTextView>(R.id.btn_agree).setOnClickListener(object : OnSafeClickListener() {
            override fun onSafeClick(v: View?) {
                SimpleUtils.clickPointAll(BusyPointConstant.yq_xq_gz_click_ty)
                dismiss()
            }
        })

        findViewById<ImageView>(R.id.iv_close).setOnClickListener(object : OnSafeClickListener() {
            override fun onSafeClick(v: View?) {
                SimpleUtils.clickPointAll(BusyPointConstant.yq_xq_gz_click_gb)
                dismiss()
            }
        })
    }
}
