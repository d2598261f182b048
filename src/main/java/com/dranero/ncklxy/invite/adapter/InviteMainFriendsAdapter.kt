/*
 * Drives a fixed three-row reward list for inviting friends. Rows with no matching award in the
 * last list passed to notify show a default avatar and a preset amount for their rank. Matched
 * rows load the friend's avatar and show whether the award can still be claimed. Tapping a
 * claimable row hands the award id and row position to the constructor callback; any other tap
 * only shows a toast.
 */
package com.dranero.ncklxy.invite.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dranero.ncklxy.OnSafeClickListener
import com.dranero.ncklxy.R
import com.dranero.ncklxy.invite.vo.InviteAward
import com.zendera.module_base.utils.ToastUtils
import com.zendera.module_base.utils.glide.GlideLoadUtils

/**
 * 邀请好友任务adapter
 */
class InviteMainFriendsAdapter(val mContext: Context, callback: (Int, Int) -> Unit) :
    RecyclerView.Adapter<InviteMainFriendsAdapter.MyHolder>() {

    private var mList: ArrayList<InviteAward>? = null
    val callback = callback

    /**
     * Replaces the whole list and redraws all rows; passing null or an empty list returns every
     * row to its default.
     */
    fun notify(list: ArrayList<InviteAward>?) {
        mList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val itemView =
            LayoutInflater.from(mContext).inflate(R.layout.invite_main_friends_item, parent, false)
        return MyHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        var inviteAward: InviteAward? = null
        // The rank text is stacked vertically; position 0 gives 第, 1 and 名 on three lines.
        holder.tv_friends_rank.text = String.format("第\n%s\n名", position + 1)
        if (mList.isNullOrEmpty()) {
            //无数据  默认
            holder.iv_friends_head.setImageResource(R.mipmap.ic_default_user_headphoto)
            holder.btn_get.text =
                if (position == 0) "1.00元" else if (position == 1) "2.00元" else "3.00元"
        } else {
            // With fewer than three awards, the remaining rows stay on defaults, and entries
            // beyond the third are never shown.
            if (position < mList!!.size) {
                inviteAward = mList!![position]
                GlideLoadUtils.getInstance().glideLoadImgCircle(
                    mContext,
                    inviteAward.headUrl,
                    holder.iv_friends_head,
                    null
                )
                // Status 0 marks an unclaimed award; every other status reads as claimed.
                holder.btn_get.text = if (inviteAward.status == 0) "可领取" else "已领取"

            } else {
                //无数据  默认
                holder.iv_friends_head.setImageResource(R.mipmap.ic_default_user_headphoto)
                holder.btn_get.text =
                    if (position == 0) "1.00元" else if (position == 1) "2.00元" else "3.00元"
            }
        }

        // The listener captures this bind's inviteAward, so default rows, where it stays null,
        // always fall through to the toast.
        holder.btn_get.setOnClickListener(object : OnSafeClickListener() {
            override fun onSafeClick(v: View?) {
                if (inviteAward != null && inviteAward.status == 0) {
                    callback(inviteAward.id,position)
                } else {
                    ToastUtils.show("邀请好友可获取奖励")
                }
            }
        })

    }

    override fun getItemCount(): Int {
        return 3
    }

    class MyHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iv_friends_head: ImageView = view.findViewById(R.id.iv_friends_head)
        val tv_friends_rank: TextView = view.findViewById(R.id.tv_friends_rank)
        val btn_get: TextView = view.findViewById(R.id.btn_get)
    }
}
