/*
 * Binds withdrawal amount options into item_redbag rows. bindData picks the mark text, formats the
 * award in yuan and styles the row by its selection flag. Only the first row carries the optional
 * pulsing hand guide. showHandGuide changes the shared isShowHand flag and asks RecyclerView to
 * rebind row 0, which is where the single handAnimator is created or cancelled.
 */
package com.dranero.ncklxy.invite.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.ncklxy.R;
import com.dranero.ncklxy.invite.vo.InviteWithdrawItem;
import com.zendera.module_base.base.BaseRecyclerAdapter;
import com.zendera.module_base.config.BaseConstants;
import com.zendera.module_base.utils.AnimUtils;
import com.zendera.module_base.utils.StringUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class InviteWithdrawRmbAdapter extends BaseRecyclerAdapter<InviteWithdrawItem, InviteWithdrawRmbAdapter.RedbagHolder> {
    /**
     * Read only when binding position 0; set it through showHandGuide so that row gets rebound.
     */
    public boolean isShowHand = false;
    /**
     * One animator shared across binds; it is null whenever the guide is hidden.
     */
    private ObjectAnimator handAnimator = null;
    /**
     * Set once in the constructor; when true, every row hides its remaining-count mark.
     */
    private boolean isInvite = false;

    public InviteWithdrawRmbAdapter(Context context, boolean isInvite, List<InviteWithdrawItem> list) {
        super(context, list);
        this.isInvite = isInvite;
    }

    @Override
    protected void bindData(RedbagHolder holder, InviteWithdrawItem item, int position) {
        if (isInvite) {
            holder.tv_mark.setVisibility(View.INVISIBLE);
        } else {
            // A count of zero or less hides the mark, so a row with 0 remaining shows no text.
            if (item.getSurplusNum() > 0) {
                holder.tv_mark.setVisibility(View.VISIBLE);
                holder.tv_mark.setText("今日剩余" + item.getSurplusNum() + "次");
            } else {
                holder.tv_mark.setVisibility(View.INVISIBLE);
            }
        }

        String rmb = "";
        // Awards below BaseConstants.ratio go through StringUtils.toRmb. Larger ones are divided
        // by ratio as a float and the cast truncates, so an award of 2.5 times ratio shows as 2元.
        if (item.getAwardNum() < BaseConstants.ratio) {
            rmb = StringUtils.toRmb(item.getAwardNum(), 1) +"元";
        } else {
            rmb = (int)(item.getAwardNum() * 1f / BaseConstants.ratio) +"元";
        }
        holder.tv_rmb.setText(rmb);
        // Only select == 1 counts as selected; any other value gets the unselected colour and
        // background.
        holder.tv_rmb.setTextColor(Color.parseColor(item.getSelect() == 1 ? "#FFFFFF" : "#772816"));
        holder.rl_item_bg.setBackgroundResource(item.getSelect() == 1 ? R.mipmap.withdraw_item_btn2 : R.mipmap.withdraw_item_btn1);

        if (position == 0) {
            if (isShowHand) {
                // Created lazily, so repeated rebinds of row 0 while the guide stays on reuse the
                // first animator.
                if (handAnimator == null) {
                    handAnimator = AnimUtils.INSTANCE.scaleAnim(holder.iv_hand, 800, 1f, 1.2f, 1f);
                }
                holder.iv_hand.setVisibility(View.VISIBLE);
            } else {
                holder.iv_hand.setVisibility(View.GONE);
                // Cancelling and dropping the animator lets the next showHandGuide(true) build a
                // fresh one.
                if (handAnimator != null) {
                    handAnimator.cancel();
                    handAnimator = null;
                }
            }
        }
    }

    public void showHandGuide(boolean isShow) {
        this.isShowHand = isShow;
        notifyItemChanged(0);
    }

    @NonNull
    @NotNull
    @Override
    public RedbagHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new RedbagHolder(LayoutInflater.from(context).inflate(R.layout.item_redbag, parent, false));
    }

    static class RedbagHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_item_bg;
        TextView tv_rmb;
        TextView tv_mark;
        ImageView iv_hand;
        public RedbagHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            rl_item_bg = itemView.findViewById(R.id.rl_item_bg);
            tv_rmb = itemView.findViewById(R.id.tv_rmb);
            tv_mark = itemView.findViewById(R.id.tv_mark);
            iv_hand = itemView.findViewById(R.id.iv_hand);
        }
    }
}
