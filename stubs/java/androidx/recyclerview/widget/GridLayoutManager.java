// Stand-in for androidx.recyclerview (GridLayoutManager): RecyclerView lays its items out in spanCount columns.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        this.spanCount = Math.max(1, spanCount);
    }

    public int getSpanCount() {
        return spanCount;
    }
}
