/*
 * Shows the invite page: it fetches the invite summary and fills the friend lists, income figures
 * and activity state, wires the buttons that open the rules, code entry, record, withdraw and
 * share screens, and runs a one-row barrage of messages fetched from the server. onCreate binds
 * views and adapters in initListener before either request is sent, because both response handlers
 * write to those late-initialized fields. The last successful summary is kept in inviteInfo for
 * the copy button. Returning from the withdraw screen reloads the summary with a loading dialog.
 */
package com.dranero.ncklxy.invite

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dranero.ncklxy.OnSafeClickListener
import com.dranero.ncklxy.R
import com.dranero.ncklxy.invite.adapter.InviteMainFriendsAdapter
import com.dranero.ncklxy.invite.adapter.InviteMainSmallHeadAdapter
import com.dranero.ncklxy.invite.dialog.InviteInputCodeDialog
import com.dranero.ncklxy.invite.dialog.InviteRuleDialog
import com.dranero.ncklxy.invite.vo.InviteInfo
import com.dranero.ncklxy.view.barrage.Barrage
import com.dranero.ncklxy.view.barrage.CBarrageView
import com.zendera.module_base.base.BaseActivity
import com.zendera.module_base.burypoint.BusyPointConstant
import com.zendera.module_base.retrofit.RetrofitRequest
import com.zendera.module_base.retrofit.Subscriber
import com.zendera.module_base.utils.ScreenUtils
import com.zendera.module_base.utils.SimpleUtils
import com.zendera.module_base.utils.ToastUtils

class InviteActivity : BaseActivity() {

    private lateinit var friendsAdapter: InviteMainFriendsAdapter
    private lateinit var friendsSmallAdapter: InviteMainSmallHeadAdapter

    /**
     * Null until the first successful refresh; the copy button does nothing while it is null.
     */
    private var inviteInfo : InviteInfo? = null
    lateinit var cBarrageView : CBarrageView
    /**
     * The same list instance is handed to InviteBarrageHandler, so it is cleared and refilled in
     * place rather than replaced.
     */
    lateinit var danmuList : ArrayList<Barrage>
    /**
     * Kept so onDestroy can drop its pending callbacks; it stays null if no messages arrive or the
     * barrage view never reports prepared.
     */
    private var barrageHandler : InviteBarrageHandler? = null

    /**
     * initListener must run first: the refresh and getDanmuData callbacks use friendsAdapter,
     * friendsSmallAdapter and danmuList, which it creates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite)
        initListener()
        refresh(false)
        getDanmuData()
    }

    /**
     * Reloads the invite summary; the loading dialog is shown only when asked, but it is dismissed
     * on both success and failure.
     */
    fun refresh(isShowLoading : Boolean) {


        if(isShowLoading) {
            showLoadDialog("", true)
        }
        RetrofitRequest.sendGetRequest("/invite/friends/page/detail", hashMapOf<String, String>(), object : Subscriber<InviteInfo>() {
            override fun onResult(inviteInfo: InviteInfo) {
                dismissLoadDialog()
                // Stored for later clicks on the copy button, which reads invitationCode from it.
                this@InviteActivity.inviteInfo = inviteInfo
                friendsAdapter.notify(inviteInfo.inviteAwardList)
                friendsSmallAdapter.notify(inviteInfo.inviteAwardList)




                // A value of 0 hides both the invite code entry button and its label; any other
                // value shows them.
                if(inviteInfo.ifShowInviteCode == 0) {
                    findViewById<InviteTextView>(R.id.tv_wdyqr).visibility = View.GONE
                    findViewById<InviteTextView>(R.id.btn_inputCode).visibility = View.GONE
                } else {
                    findViewById<InviteTextView>(R.id.tv_wdyqr).visibility = View.VISIBLE
                    findViewById<InviteTextView>(R.id.btn_inputCode).visibility = View.VISIBLE
                }

                findViewById<InviteTextView>(R.id.tv_my_invite_code).text = inviteInfo.invitationCode

                findViewById<InviteTextView>(R.id.tv_myFriends_count).text = String.format("我的好友：%s位", inviteInfo.friendsCount)

                // The first division is on integers and truncates, and the second gives a float,
                // so the figure is divided by 10000 for display: 12345 becomes 123, then 1.23. A
                // nonzero value under 100, such as 99, truncates to 0 and is raised to 0.01 so a
                // small earning never reads as zero. Today's and yearly income below follow the
                // same rule.
                var totalRmb = inviteInfo.inviteRmbTotal / 100 / 100f

                if(inviteInfo.inviteRmbTotal != 0 && totalRmb < 0.01f) {
                    totalRmb = 0.01f
                }


                var todayIncome = inviteInfo.todayIncome / 100 / 100f

                if(inviteInfo.todayIncome != 0 && todayIncome < 0.01f) {
                    todayIncome = 0.01f
                }


                var yearIncome = inviteInfo.expectedAnnualIncome / 100 / 100f

                if(inviteInfo.expectedAnnualIncome != 0 && yearIncome < 0.01f) {
                    yearIncome = 0.01f
                }

                findViewById<InviteTextView>(R.id.tv_rmb_total).text = String.format("%s元", totalRmb)
                findViewById<InviteTextView>(R.id.tv_today_total).text = String.format("%s元", todayIncome)
                findViewById<InviteTextView>(R.id.tv_year_total).text = String.format("%s元", yearIncome)

                // The day counts as done at an activity of 100 or more, the same threshold stated
                // in the rule text set below.
                var activeState = if (inviteInfo.activeNum >= 100) {
                    "已完成"
                } else {
                    "未完成"
                }

                findViewById<InviteTextView>(R.id.tv_today_state).text = String.format("今日活跃:%s 累计活跃天数:%s天", activeState, inviteInfo.totalActiveDayNum)

                val rmbProgress = findViewById<ProgressBar>(R.id.progress_active)
                rmbProgress.progress = inviteInfo.activeNum

                findViewById<InviteTextView>(R.id.tv_active_rule).text = String.format("活跃：当日活跃度达到100即算活跃\n当前活跃度：%s", inviteInfo.activeNum)




            }

            // On failure only the dialog is closed; the views keep whatever the last successful
            // response put there.
            override fun onAfterFailure(resultCode: Int, msg: String?) {
                super.onAfterFailure(resultCode, msg)

                dismissLoadDialog()


            }


        })
    }



    /**
     * Besides click handlers, this creates cBarrageView, danmuList and both adapters, so it has to
     * run before any request response arrives.
     */
    override fun initListener() {
        cBarrageView = findViewById(R.id.cBarrageView)
        danmuList = ArrayList<Barrage>()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : OnSafeClickListener() {
            override fun onSafeClick(v: View?) {
                finish()
            }
        })
        friendsAdapter = InviteMainFriendsAdapter(this, InviteFriendsCallback(this))
        // Award items are laid out three per row.
        findViewById<RecyclerView>(R.id.recycler_friends).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.recycler_friends).adapter = friendsAdapter


        // Tapping a small head and tapping the friends title log the same point and open the same
        // record screen.
        friendsSmallAdapter = InviteMainSmallHeadAdapter(this) {
            SimpleUtils.clickPointAll(BusyPointConstant.yq_xq_wdhy_click_hylb)
            startActivity(Intent(this, InviteRecordActivity::class.java))
        }

        findViewById<RecyclerView>(R.id.smallHeadRecycler).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // negative spacing makes the small heads overlap
        findViewById<RecyclerView>(R.id.smallHeadRecycler).addItemDecoration(InviteSmallHeadDecoration(0 - ScreenUtils.dip2px(this, 7f)))
        findViewById<RecyclerView>(R.id.smallHeadRecycler).adapter = friendsSmallAdapter

        findViewById<RelativeLayout>(R.id.rl_friends_title).setOnClickListener(object : OnSafeClickListener() {
            override fun onSafeClick(v: View?) {
                SimpleUtils.clickPointAll(BusyPointConstant.yq_xq_wdhy_click_hylb)
                startActivity(Intent(this@InviteActivity, InviteRecordActivity::class.java))
            }
        })

        findViewById<InviteTextView>(R.id.btn_invite_rule).setOnClickListener(object : OnSafeClickListener() {
            override fun onSafeClick(v: View?) {
                InviteRuleDialog(this@InviteActivity).show()
                SimpleUtils.clickPointAll(BusyPointConstant.yq_xq_click_gz)
            }
        })

        findViewById<InviteTextView>(R.id.btn_inputCode).setOnClickListener(object : OnSafeClickListener() {
            override fun onSafeClick(v: View?) {
                SimpleUtils.clickPointAll(BusyPointConstant.yq_xq_click_txyqm)
                InviteInputCodeDialog(this@InviteActivity).show()
            }
        })

        findViewById<ImageView>(R.id.btn_copy_invite_code).setOnClickListener(object : OnSafeClickListener() {
            override fun onSafeClick(v: View?) {
                // run makes invitationCode resolve to the loaded summary; before any summary
                // loads, the click is ignored.
                inviteInfo?.run {
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
//                    数据在ClipData之间传递。
                    val clip = ClipData.newPlainText("Label", invitationCode)
                    clipboard.setPrimaryClip(clip)
                    ToastUtils.show("邀请码已复制")
                    SimpleUtils.clickPointAll(BusyPointConstant.yq_xq_click_fzyqm)
                }

            }
        })

        findViewById<InviteTextView>(R.id.btn_withDraw).setOnClickListener(object : OnSafeClickListener() {
            override fun onSafeClick(v: View?) {
                SimpleUtils.clickPointAll(BusyPointConstant.yq_xq_wdsy_click_qtx)
                // Request code 1 is matched in onActivityResult, which reloads the summary
                // whatever result the withdraw screen returns.
                startActivityForResult(Intent(this@InviteActivity, InviteWithdrawActivity::class.java), 1)
            }
        })

        findViewById<InviteTextView>(R.id.btn_share).setOnClickListener(ShareClickListener(this))
    }

    override fun loadData() {
    }



    /**
     * Only a result is handled: the shared list is refilled and the barrage started. An empty
     * result leaves the list cleared and the barrage never set up.
     */
    private fun getDanmuData() {
        RetrofitRequest.sendGetRequest("/invite/friends/bullet/screen", null, object : Subscriber<ArrayList<Barrage>>() {
            override fun onResult(barrages: ArrayList<Barrage>) {
                danmuList.clear()
                if (barrages.isNotEmpty()) {
                    danmuList.addAll(barrages)
                    initDanmu()
                }
            }
        })
    }

    /**
     * Sets the adapter and waits for the view's prepared callback before configuring and starting
     * it, then begins feeding messages through InviteBarrageHandler.
     */
    fun initDanmu() {
        cBarrageView.setAdapter(BarrageInviteAdapter(this))
        cBarrageView.setListener(object : CBarrageView.CBarrageViewListener {
            override fun onPrepared(view: CBarrageView?) {
                // The prepared callback can arrive after finish; starting here would post work for
                // an activity that is closing.
                if(isFinishing) {
                    return
                }
                view!!.run {
                    // A gap of one full screen width keeps consecutive messages a screen apart on
                    // the single row.
                    setItemGap(ScreenUtils.getScreenRealWidth(this@InviteActivity))
                    setRowNum(1)
                    setItemGravity(Gravity.CENTER)
                    setRowHeight(25)
                    setRowSpeed(4000)
                    setMode(0)
                    start()
                }

                // Created only after start and shares danmuList; the reference is kept for cleanup
                // in onDestroy.
                barrageHandler = InviteBarrageHandler(this@InviteActivity, danmuList)
                barrageHandler?.postDanRunable()
            }

            override fun onIdle(idleTimeMs: Long, view: CBarrageView?) {
            }
        })




    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the barrage loop, whose pending runnable would keep this activity alive.
        barrageHandler?.removeCallbacksAndMessages(null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1, from the withdraw screen, triggers a reload, which is shown with a
        // loading dialog.
        when(requestCode) {
            1 -> {
                refresh(true)
            }
        }
    }



}
