/*
 * Shows a row of circular friend avatars from the list passed to notify. Every tap calls the same
 * no-argument callback, so the handler does not learn which avatar was tapped.
 */
package com.dranero.ncklxy.invite.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dranero.ncklxy.OnSafeClickListener
import com.dranero.ncklxy.invite.vo.InviteAward
import com.zendera.module_base.utils.ScreenUtils
import com.zendera.module_base.utils.glide.GlideLoadUtils

/**
 * 头像列表adapter
 */
class InviteMainSmallHeadAdapter(val context: Context, val clickCallback: () -> Unit) :
    RecyclerView.Adapter<InviteMainSmallHeadAdapter.SmallHolder>() {

    private var mList: ArrayList<InviteAward>? = null

    fun notify(list: ArrayList<InviteAward>?) {
        mList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmallHolder {
        // Each item is a bare ImageView created in code; no layout is inflated.
        return SmallHolder(ImageView(context))
    }

    override fun onBindViewHolder(holder: SmallHolder, position: Int) {
        // The size is applied on every bind as a 30dp square converted to pixels.
        val dimension = ScreenUtils.dip2px(context, 30f)
        holder.itemView.layoutParams = ViewGroup.LayoutParams(dimension, dimension)
        // The !! holds because getItemCount returns 0 while mList is null, so no bind happens
        // then.
        GlideLoadUtils.getInstance()
            .glideLoadImgCircle(context, mList!![position].headUrl, holder.itemView as ImageView,null)

        holder.itemView.setOnClickListener(object : OnSafeClickListener() {
            override fun onSafeClick(v: View?) {
                clickCallback()
            }
        })
    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    class SmallHolder(view: ImageView) : RecyclerView.ViewHolder(view)
}
