/*
 * Base adapter over a list owned by the caller. Subclasses bind each item in bindData, and
 * onBindViewHolder then attaches touch, click and long-click listeners to the item view. The touch
 * listener records the latest MotionEvent so the click callback can pass it on with the position.
 * One OnRecyclerViewOptionListener receives both clicks and long clicks.
 */
package com.zendera.module_base.base;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView适配器基类：绑定数据并分发条目点击、长按
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    private List<T> list;
    private OnRecyclerViewOptionListener onRecyclerViewOptionListener;
    private MotionEvent lastEvent;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        this.context = context;
        // The list reference is stored as given, so changes the caller makes to it appear after a
        // notify call.
        this.list = list;
    }

    protected abstract void bindData(VH holder, T item, int position);

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // bindData runs before the listeners are attached, so any click, long-click or touch
        // listener a subclass sets on itemView is replaced here.
        bindData(holder, list.get(position), position);
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the touch go on to click and long-click handling. The
                // stored event is the most recent one seen on any item.
                lastEvent = event;
                return false;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewOptionListener != null) {
                    // position is the value captured when this holder was bound.
                    onRecyclerViewOptionListener.onRecyclerViewItemClick(v, position, lastEvent);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onRecyclerViewOptionListener != null) {
                    onRecyclerViewOptionListener.onRecyclerViewItemLongClick(v, position);
                    // The long click is consumed only when a listener is set; otherwise false
                    // reports it as unhandled.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public void setOnRecyclerViewOptionListener(OnRecyclerViewOptionListener onRecyclerViewOptionListener) {
        this.onRecyclerViewOptionListener = onRecyclerViewOptionListener;
    }

    public interface OnRecyclerViewOptionListener {
        void onRecyclerViewItemClick(View view, int position, MotionEvent event);

        void onRecyclerViewItemLongClick(View view, int position);
    }
}
