/*
 * Shows an invite-record list. The fragment reads a type from its arguments, then requests the
 * friend list for that type once its view exists. It either reveals an empty-state image or
 * installs InviteRecordAdapter with the returned rows. The same type goes into the adapter and
 * decides what each row displays.
 */
package com.dranero.ncklxy.invite

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dranero.ncklxy.R
import com.dranero.ncklxy.invite.vo.InviteFriend
import com.zendera.module_base.retrofit.RetrofitRequest
import com.zendera.module_base.retrofit.Subscriber

class InviteRecordFragment:Fragment() {
    /**
     * Defaults to 1, which picks the reason layout in the adapter; onViewCreated overwrites it
     * from the arguments.
     */
    private var type: Int = 1
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_invite_record, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bundle.getInt returns 0 for a missing key, so the fallback of 1 only applies when no
        // arguments bundle was set at all; newInstance always sets one.
        type = arguments?.getInt("type") ?: 1
        // Loading starts here, not in onCreateView, so the result callbacks can reach the inflated
        // views through view.
        getFriendList()
    }

    private fun getFriendList() {
        val params: MutableMap<String, Any> = HashMap()
        params["type"] = type
        RetrofitRequest.sendGetRequest("/invite/friends/friends/list", params,
            object : Subscriber<ArrayList<InviteFriend>>() {
                override fun onResult(friends: ArrayList<InviteFriend>?) {
                    // the response may arrive after the view has been destroyed
                    if (friends.isNullOrEmpty()) {
                        // A null or empty result and a failed request both end at this same
                        // empty-state image, and the list gets no adapter.
                        view?.findViewById<ImageView>(R.id.iv_empty)?.visibility =
                            View.VISIBLE
                    } else {
                        view?.findViewById<RecyclerView>(R.id.recycler_invite)?.layoutManager =
                            LinearLayoutManager(context)
                        view?.findViewById<RecyclerView>(R.id.recycler_invite)?.adapter =
                            InviteRecordAdapter(requireContext(), type, friends)

                    }
                }
                override fun onAfterFailure(resultCode: Int, msg: String?) {
                    view?.findViewById<ImageView>(R.id.iv_empty)?.visibility = View.VISIBLE
                }
            })
    }

    class InviteRecordAdapter(
        private val mContext: Context,
        var type: Int,
        var friends: ArrayList<InviteFriend>?
    ) : RecyclerView.Adapter<InviteHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InviteHolder {
            val itemView =
                LayoutInflater.from(mContext).inflate(R.layout.invite_record_item, parent, false)
            return InviteHolder(itemView)
        }

        override fun onBindViewHolder(holder: InviteHolder, position: Int) {
            // friends is non-null here because getItemCount reports 0 when it is null, so no row
            // is bound then.
            val data = friends!![position]
            holder.tv_title.text = data.nickname
            holder.tv_time.text = data.createTime

            // Type 1 rows show only the reason text, and any other type shows active days and
            // contribution instead. Each branch sets all three visibilities because recycled
            // holders keep the previous row's state.
            if (type == 1) {
                holder.tv_reason.text = data.desc
                holder.tv_reason.visibility = View.VISIBLE
                holder.tv_active.visibility = View.GONE
                holder.tv_gongxian.visibility = View.GONE
            } else {
                holder.tv_reason.visibility = View.GONE
                holder.tv_active.visibility = View.VISIBLE
                holder.tv_gongxian.visibility = View.VISIBLE
                val activeHtml =
                    String.format("活跃天数: <font color='#D12222'>%s</font>", data.activeDayNum)
                holder.tv_active.text = Html.fromHtml(activeHtml)

                // totalPayTribute is divided by 100 twice to give yuan. For example, 12300 becomes
                // 1.23, any value below 100 other than 0 shows as 0.01, and 0 shows as 0.0.
                val contribution =
                    if (data.totalPayTribute==0) 0F else (
                    if (data.totalPayTribute<100) 0.01F else data.totalPayTribute/100 / 100F)
                val contributionHtml = String.format("贡献: <font color='#D12222'>%s元</font>", contribution)
                holder.tv_gongxian.text = Html.fromHtml(contributionHtml)
            }
        }

        override fun getItemCount(): Int {
            return friends?.size ?: 0
        }
    }

    /**
     * Finds the five text views once per holder so binding does not search the view tree again.
     */
    class InviteHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_title: TextView = view.findViewById(R.id.tv_title)
        val tv_active: TextView = view.findViewById(R.id.tv_active)
        val tv_gongxian: TextView = view.findViewById(R.id.tv_gongxian)
        val tv_time: TextView = view.findViewById(R.id.tv_time)
        val tv_reason: TextView = view.findViewById(R.id.tv_reason)
    }

    companion object {
        /**
         * Stores the type in the arguments bundle, which the fragment reads back in onViewCreated
         * and which survives fragment recreation.
         */
        fun newInstance(type: Int): InviteRecordFragment  {
            val args = Bundle()
            args.putInt("type", type)
            val fragment = InviteRecordFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
