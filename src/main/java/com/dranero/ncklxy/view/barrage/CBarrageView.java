/*
 * Horizontal scrolling comment strip laid out as rowNum rows inside a FrameLayout. Items queued by
 * addDanmaku wait until start has been called and a row has room. One Runnable, posted again every
 * 16 ms, moves each view by elapsed time, moves views past the left edge into a reuse cache, and
 * admits waiting items through freeRow and enter. The loop stops and reports onIdle when nothing
 * is waiting or moving; the next addDanmaku or start restarts it. onPrepared fires once, the first
 * time a listener exists and the width is known.
 */
package com.dranero.ncklxy.view.barrage;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.zendera.module_base.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 弹幕控件：每条弹幕从所在行的右边缘进入，rowSpeed 毫秒走完控件宽度，
 * 与同一行上一条至少相隔 itemGap；移出左边后交给 adapter.destroyView 并缓存其 View 以复用
 */
public class CBarrageView extends FrameLayout {

    public interface CBarrageViewListener {
        void onPrepared(CBarrageView view);

        void onIdle(long idleTimeMs, CBarrageView view);
    }

    /**
     * Positions come from elapsed time, so a late frame jumps ahead instead of slowing the motion.
     */
    private static final long FRAME_MS = 16;

    private CBarrageDataAdapter adapter;
    private CBarrageViewListener listener;
    private int itemGap;
    private int rowNum = 1;
    private int itemGravity = Gravity.TOP;
    private int rowHeight;
    private int rowSpeed = 4000;
    /**
     * started holds the loop back until start() is called. running stops a second frame runnable
     * from being posted while one is already scheduled. prepared limits onPrepared to a single
     * call.
     */
    private boolean started;
    private boolean prepared;
    private boolean running;
    /**
     * Items waiting to appear, admitted in FIFO order through removeFirst.
     */
    private final LinkedList<Object> waiting = new LinkedList<>();
    private final List<Item> items = new ArrayList<>();
    /**
     * Views that have left the screen, kept so enter can reuse them.
     */
    private final List<View> cacheViews = new ArrayList<>();

    private static class Item {
        Object data;
        View view;
        int row;
        float startX;
        long startTime;
    }

    public CBarrageView(Context context) {
        super(context);
    }

    public CBarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(CBarrageDataAdapter adapter) {
        this.adapter = adapter;
    }

    public void setListener(CBarrageViewListener listener) {
        this.listener = listener;
        // Posted so the check can run after layout, when the width may already be known;
        // onSizeChanged covers the case where it is not.
        post(new Runnable() {
            @Override
            public void run() {
                checkPrepared();
            }
        });
    }

    public void setItemGap(int px) {
        itemGap = px;
    }

    public void setRowNum(int rowNum) {
        this.rowNum = rowNum;
    }

    public void setItemGravity(int gravity) {
        itemGravity = gravity;
    }

    /**
     * Converted from dp to pixels once. A value of 0 or less makes each row as tall as its
     * measured item.
     */
    public void setRowHeight(int dp) {
        rowHeight = ScreenUtils.dip2px(getContext(), dp);
    }

    public void setRowSpeed(int ms) {
        rowSpeed = ms;
    }

    /**
     * 只有一种模式（0）：进入空出的第一行
     */
    public void setMode(int mode) {
    }

    public void start() {
        started = true;
        startRunning();
    }

    public void addDanmaku(Object item) {
        waiting.add(item);
        startRunning();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        checkPrepared();
    }

    private void checkPrepared() {
        if (!prepared && listener != null && getWidth() > 0) {
            prepared = true;
            listener.onPrepared(this);
        }
    }

    private void startRunning() {
        if (started && !running) {
            running = true;
            post(frame);
        }
    }

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            // Speed in pixels per millisecond, covering the view width in rowSpeed ms: width 1080
            // with 4000 ms gives 0.27 px/ms. The max call keeps a zero or negative setting from
            // dividing by zero.
            float speed = getWidth() / (float) Math.max(rowSpeed, 1);
            Iterator<Item> it = items.iterator();
            while (it.hasNext()) {
                Item item = it.next();
                // Example: 2000 ms after entering at x 1080, an item is at 1080 - 0.27 * 2000 =
                // 540.
                float x = item.startX - speed * (now - item.startTime);
                item.view.setX(x);
                // An item is removed only when its right edge has passed x 0, that is, when it is
                // fully off screen.
                if (x + item.view.getMeasuredWidth() < 0) {
                    it.remove();
                    removeView(item.view);
                    // The view is taken out of the layout, handed to destroyView, and then cached
                    // so enter can reuse it.
                    adapter.destroyView(CBarrageView.this, item.data, item.view);
                    cacheViews.add(item.view);
                }
            }
            // A new item's right edge starts beyond the width, so each admission fills its row,
            // and at most one item enters per free row in each frame. A width of 0 or a missing
            // adapter leaves items queued.
            while (!waiting.isEmpty() && getWidth() > 0 && adapter != null) {
                int row = freeRow(now, speed);
                if (row < 0) {
                    break;
                }
                enter(waiting.removeFirst(), row, now);
            }
            // With both lists empty the runnable is not posted again, and startRunning posts it
            // later. onIdle always receives 0 as the idle time.
            if (items.isEmpty() && waiting.isEmpty()) {
                running = false;
                if (listener != null) {
                    listener.onIdle(0, CBarrageView.this);
                }
            } else {
                postDelayed(this, FRAME_MS);
            }
        }
    };

    /**
     * Returns the largest current right edge among the row's items, or -1 when the row has no
     * items.
     */
    private float tailRight(int row, long now, float speed) {
        float right = -1;
        for (Item item : items) {
            if (item.row == row) {
                right = Math.max(right, item.startX - speed * (now - item.startTime) + item.view.getMeasuredWidth());
            }
        }
        return right;
    }

    private int freeRow(long now, float speed) {
        for (int row = 0; row < rowNum; row++) {
            float right = tailRight(row, now, speed);
            // A row is free when it is empty or its rightmost edge is at least itemGap left of the
            // view's right edge; with width 1080 and gap 40 it frees up at 1040. Rows are tried
            // from the top.
            if (right < 0 || right + itemGap <= getWidth()) {
                return row;
            }
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    private void enter(Object data, int row, long now) {
        View cacheView = null;
        // The first cached view that the adapter accepts for this item is reused. If none matches,
        // createView receives null.
        for (View v : cacheViews) {
            if (adapter.isViewFromObject(v, data)) {
                cacheView = v;
                break;
            }
        }
        cacheViews.remove(cacheView);
        View view = adapter.createView(this, cacheView, data);
        // Copies any existing params into FrameLayout params so gravity can be set; the actual
        // position is then applied with setX and setY.
        LayoutParams lp = view.getLayoutParams() == null
                ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                : new LayoutParams(view.getLayoutParams());
        lp.gravity = Gravity.TOP | Gravity.START;
        addView(view, lp);
        // The view is measured at once, with unbounded height and unbounded width unless a fixed
        // width is set. The gap and off-screen checks need its measured width before the next
        // layout pass.
        int widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int h = view.getMeasuredHeight();
        int rowH = rowHeight > 0 ? rowHeight : h;
        // The row top is row times row height: row 2 with a row height of 40 px starts at 80. With
        // CENTER_VERTICAL, an item 30 px high moves down 5 to 85.
        int top = row * rowH;
        if ((itemGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
            top += (rowH - h) / 2;
        }
        view.setY(top);
        Item item = new Item();
        item.data = data;
        item.view = view;
        item.row = row;
        // Starts just outside the right edge, at an x equal to the view's width.
        item.startX = getWidth();
        item.startTime = now;
        view.setX(item.startX);
        items.add(item);
    }
}
