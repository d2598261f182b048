/*
 * Sets the left offset to spacing for every item after position 0. With spacing -20, each head
 * overlaps the previous one by 20 px; with 0 the heads sit edge to edge.
 */
package com.dranero.ncklxy.invite

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 小头像间距：除第一个外每个头像左移 spacing（负数时重叠）
 */
class InviteSmallHeadDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = spacing
        }
    }
}
