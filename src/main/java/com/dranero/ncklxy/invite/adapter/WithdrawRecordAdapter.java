/*
 * Binds withdrawal history entries into item_record rows. Each row shows the entry's description,
 * its amount with 元 appended and its creation time as given, plus a fixed status badge.
 * RecordHolder looks up the row views once when the holder is created, and bindData only writes
 * into them.
 */
package com.dranero.ncklxy.invite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.ncklxy.R;
import com.dranero.ncklxy.invite.vo.RecordItemEntity;
import com.zendera.module_base.base.BaseRecyclerAdapter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class WithdrawRecordAdapter extends BaseRecyclerAdapter<RecordItemEntity, WithdrawRecordAdapter.RecordHolder> {

    public WithdrawRecordAdapter(Context context, List<RecordItemEntity> list) {
        super(context, list);
    }

    @Override
    protected void bindData(RecordHolder holder, RecordItemEntity item, int position) {
        holder.tv_title.setText(item.getPayDesc());
        // Reads the public rmb field directly and shows the string unparsed, so a null value
        // renders as "null元".
        holder.tv_rmb.setText(item.rmb +"元");
        holder.tv_time.setText(item.getCreateTime());

        // The badge background and its text are the same for every record, whatever the entry
        // holds.
        holder.rl_mark.setBackgroundResource(R.drawable.shap_round_withdraw4);
        holder.tv_mark.setText("提现到账");

        // Only the first row shows the top spacer view; the else branch resets recycled holders
        // that last bound row 0.
        if (position == 0) holder.v_top.setVisibility(View.VISIBLE);
        else holder.v_top.setVisibility(View.GONE);
    }

    @NonNull
    @NotNull
    @Override
    public RecordHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new RecordHolder(LayoutInflater.from(context).inflate(R.layout.item_record, parent, false));
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_mark;
        TextView tv_rmb;
        TextView tv_title;
        TextView tv_time;
        TextView tv_mark;
        View v_top;
        public RecordHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            rl_mark = itemView.findViewById(R.id.rl_mark);
            tv_rmb = itemView.findViewById(R.id.tv_rmb);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_mark = itemView.findViewById(R.id.tv_mark);
            v_top = itemView.findViewById(R.id.v_top);
        }
    }
}
