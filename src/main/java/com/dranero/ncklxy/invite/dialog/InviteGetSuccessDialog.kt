/*
 * Shows a dialog that cannot be dismissed by back press or an outside touch and displays a reward
 * built from an InviteAward. Its two buttons report the user's choice through callBack: false from
 * the close icon, true from the withdraw button.
 */
package com.dranero.ncklxy.invite.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import com.dranero.ncklxy.OnSafeClickListener
import com.dranero.ncklxy.R
import com.dranero.ncklxy.invite.InviteTextView
import com.dranero.ncklxy.invite.vo.InviteAward

class InviteGetSuccessDialog(context: Context, var award: InviteAward, val callBack: (isGo: Boolean) -> Unit) : Dialog(context, R.style.CustomDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.invite_get_success_dialog)
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        findViewById<ImageView>(R.id.iv_close).setOnClickListener(object : OnSafeClickListener() {

            override fun onSafeClick(v: View?) {
                // The close path calls callBack before dismiss, while the withdraw path dismisses
                // first, so callers should not rely on the dialog's visibility inside the
                // callback.
                callBack(false)
                dismiss()
            }
        })

        val btn_goWithDraw = findViewById<InviteTextView>(R.id.btn_goWithDraw)

        btn_goWithDraw.setOnClickListener(object : OnSafeClickListener() {
            override fun onSafeClick(v: View?) {
                dismiss()
                callBack(true)
            }
        })

        // awardNum is divided twice: integer division by 100 drops digits first, then float
        // division by 100. For example, 12345 becomes 123 and then 1.23, giving "1.23元".
        var money = String.format("%s元", award.awardNum / 100 / 100.0f)
        // Html.fromHtml turns the font and big tags into styled spans, so the amount and the day
        // count appear enlarged and colored.
        val moneyStr = "恭喜获得<font color='#FF2400'><big>${money}</big></font>提现机会<br>有效好友需要累计活跃<font color='#FF2400'><big>${award.totalActiveDayNum}天</big></font>可提现"

        var tv_award_des = findViewById<InviteTextView>(R.id.tv_award_des)
        tv_award_des.setText(Html.fromHtml(moneyStr))
    }
}
