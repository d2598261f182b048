// Stand-in for androidx.recyclerview (RecyclerView): a ViewGroup that creates and binds one child per item
// and lays them out as its layout manager says (vertical or horizontal list, or grid), with the item
// decorations' offsets; notify calls rebind.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;

    private Adapter adapter;
    private LayoutManager layoutManager;
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<Rect> offsets = new ArrayList<>();
    private final State state = new State();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        removeAllViews();
        holders.clear();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        dataChanged();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    public int getChildAdapterPosition(View child) {
        for (int i = 0; i < holders.size(); i++) {
            if (holders.get(i).itemView == child) return i;
        }
        return NO_POSITION;
    }

    @SuppressWarnings("unchecked")
    void dataChanged() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        while (holders.size() > count) {
            ViewHolder holder = holders.remove(holders.size() - 1);
            removeView(holder.itemView);
        }
        // Every item gets its own child at once, and none is recycled or scrolled away, whereas
        // the real RecyclerView binds only the children that fit on screen.
        for (int i = 0; i < count; i++) {
            if (i == holders.size()) {
                // View type is always 0 in this stub, which never asks getItemViewType; the real
                // RecyclerView passes the adapter's type for each position.
                ViewHolder holder = adapter.onCreateViewHolder(this, 0);
                holders.add(holder);
                adapter.onBindViewHolder(holder, i);
                addView(holder.itemView);
            } else {
                adapter.onBindViewHolder(holders.get(i), i);
            }
        }
        requestLayout();
    }

    @SuppressWarnings("unchecked")
    void itemChanged(int position) {
        if (position >= 0 && position < holders.size()) {
            // This rebinds at once, while the real RecyclerView rebinds in its next layout pass.
            adapter.onBindViewHolder(holders.get(position), position);
            requestLayout();
        }
    }

    private static int margin(View child, boolean start) {
        LayoutParams lp = child.getLayoutParams();
        if (!(lp instanceof MarginLayoutParams)) return 0;
        MarginLayoutParams m = (MarginLayoutParams) lp;
        return start ? m.leftMargin : m.topMargin;
    }

    private static int marginSum(View child, boolean horizontal) {
        LayoutParams lp = child.getLayoutParams();
        if (!(lp instanceof MarginLayoutParams)) return 0;
        MarginLayoutParams m = (MarginLayoutParams) lp;
        return horizontal ? m.leftMargin + m.rightMargin : m.topMargin + m.bottomMargin;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean horizontal = layoutManager != null && layoutManager.orientation == HORIZONTAL;
        int span = layoutManager == null ? 1 : layoutManager.spanCount;
        int padW = getPaddingLeft() + getPaddingRight();
        int padH = getPaddingTop() + getPaddingBottom();
        int widthMode = MeasureSpec.getMode(widthSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);
        int availW = Math.max(0, MeasureSpec.getSize(widthSpec) - padW);
        int availH = Math.max(0, MeasureSpec.getSize(heightSpec) - padH);
        offsets.clear();
        int along = 0, across = 0, row = 0;
        for (int i = 0; i < holders.size(); i++) {
            View child = holders.get(i).itemView;
            Rect r = new Rect();
            for (ItemDecoration d : decorations) {
                Rect one = new Rect();
                d.getItemOffsets(one, child, this, state);
                r.left += one.left;
                r.top += one.top;
                r.right += one.right;
                r.bottom += one.bottom;
            }
            offsets.add(r);
            LayoutParams lp = child.getLayoutParams();
            int decoW = r.left + r.right + marginSum(child, true);
            int decoH = r.top + r.bottom + marginSum(child, false);
            if (child.getVisibility() == GONE) continue;
            if (horizontal) {
                int hs = heightMode == MeasureSpec.UNSPECIFIED ? heightSpec : MeasureSpec.makeMeasureSpec(availH, MeasureSpec.EXACTLY);
                child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), decoW, lp.width),
                        getChildMeasureSpec(hs, decoH, lp.height));
                along += child.getMeasuredWidth() + decoW;
                across = Math.max(across, child.getMeasuredHeight() + decoH);
            } else {
                int cellW = availW / span;
                int ws = widthMode == MeasureSpec.UNSPECIFIED ? widthSpec : MeasureSpec.makeMeasureSpec(cellW, MeasureSpec.EXACTLY);
                child.measure(getChildMeasureSpec(ws, decoW, lp.width),
                        getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), decoH, lp.height));
                row = Math.max(row, child.getMeasuredHeight() + decoH);
                across = Math.max(across, (child.getMeasuredWidth() + decoW) * span);
                if (i % span == span - 1 || i == holders.size() - 1) {
                    along += row;
                    row = 0;
                }
            }
        }
        int w = horizontal ? along : across;
        int h = horizontal ? across : along;
        setMeasuredDimension(resolveSize(w + padW, widthSpec), resolveSize(h + padH, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean horizontal = layoutManager != null && layoutManager.orientation == HORIZONTAL;
        int span = layoutManager == null ? 1 : layoutManager.spanCount;
        int cellW = (r - l - getPaddingLeft() - getPaddingRight()) / span;
        int pos = horizontal ? getPaddingLeft() : getPaddingTop();
        int row = 0;
        int n = holders.size();
        for (int k = 0; k < n && k < offsets.size(); k++) {
            View child = holders.get(k).itemView;
            Rect o = offsets.get(k);
            if (child.getVisibility() == GONE) continue;
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            if (horizontal) {
                int x = pos + o.left + margin(child, true);
                int y = getPaddingTop() + o.top + margin(child, false);
                child.layout(x, y, x + cw, y + ch);
                pos += o.left + o.right + marginSum(child, true) + cw;
            } else {
                int x = getPaddingLeft() + (k % span) * cellW + o.left + margin(child, true);
                int y = pos + o.top + margin(child, false);
                child.layout(x, y, x + cw, y + ch);
                row = Math.max(row, o.top + o.bottom + marginSum(child, false) + ch);
                if (k % span == span - 1 || k == n - 1) {
                    pos += row;
                    row = 0;
                }
            }
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children get plain MarginLayoutParams here, not the RecyclerView.LayoutParams that the
        // real RecyclerView gives them.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (recyclerView != null) recyclerView.dataChanged();
        }

        public final void notifyItemChanged(int position) {
            if (recyclerView != null) recyclerView.itemChanged(position);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public static class State {
    }

    public abstract static class LayoutManager {
        int orientation = VERTICAL;
        int spanCount = 1;
    }
}
