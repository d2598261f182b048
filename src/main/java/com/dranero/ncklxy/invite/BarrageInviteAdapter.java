/*
 * Turns each Barrage into a pill-shaped view for the barrage view. createView reuses a cached view
 * or inflates the layout, then fills in a circular head image and the description text. It sizes
 * the view to the measured text plus 40dp. destroyView collects each destroyed barrage in a queue,
 * once per barrage.
 */
package com.dranero.ncklxy.invite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranero.ncklxy.R;
import com.dranero.ncklxy.view.barrage.Barrage;
import com.dranero.ncklxy.view.barrage.CBarrageDataAdapter;
import com.zendera.module_base.utils.ScreenUtils;
import com.zendera.module_base.utils.glide.GlideLoadUtils;

import java.util.ArrayDeque;
import java.util.Queue;

public class BarrageInviteAdapter extends CBarrageDataAdapter<Barrage> {
    private Context mContext;
    /**
     * Receives each barrage whose view is destroyed, once, so it holds no more than the distinct
     * barrages. ArrayDeque rejects null, so a null barrage here would throw.
     */
    private Queue<Barrage> mLoopBarrage = new ArrayDeque<>();
    private FrameLayout.LayoutParams layoutParams;

    public BarrageInviteAdapter(Context context) {
        mContext = context;
        layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View createView(ViewGroup parent, View cacheView, @NonNull Barrage danmaku) {
        // All barrages take the text layout; there is no other view kind.
        return createTextBarrage(parent, cacheView, danmaku);
    }

    @Override
    public void destroyView(ViewGroup parent, @NonNull Barrage barrage, @Nullable View view) {
        if (!mLoopBarrage.contains(barrage)) {
            mLoopBarrage.add(barrage);
        }
    }

    private View createTextBarrage(ViewGroup parent, View cacheView, @NonNull Barrage danmaku) {
        // A recycled view still holds the horizontal position from its last run, so x is reset to
        // 0 before it is bound again.
        if (cacheView != null) {
            cacheView.setX(0);
        } else {
            // Inflating with a null root ignores the layout's own root params, so the params set
            // below are the only ones used.
            cacheView = LayoutInflater.from(parent.getContext()).inflate(R.layout.invite_barrage_layout, null);
        }

        InviteTextView tv = cacheView.findViewById(R.id.barrage_text);
        ImageView iv_header = cacheView.findViewById(R.id.barrage_header);
        GlideLoadUtils.getInstance().glideLoadImgCircle(parent.getContext(), danmaku.getHeadUrl(), iv_header, null);

        String barrageTxt = danmaku.getDesc();
        tv.setText(barrageTxt);
        // The width comes from the TextView's own paint after setText, so it matches how the text
        // will be drawn.
        int width = (int) tv.getPaint().measureText(barrageTxt);
        int dp40 = ScreenUtils.dip2px(parent.getContext(), 40f);
        // The 40dp is added to the text width to fit the header image and padding; for example,
        // text measuring 200px at density 3 gives 200 + 120 = 320px.
        cacheView.setLayoutParams(new FrameLayout.LayoutParams(width + dp40, ViewGroup.LayoutParams.WRAP_CONTENT));
        cacheView.setTag("text");

        return cacheView;
    }

    @Override
    public boolean isViewFromObject(View view, Barrage danmaku) {
        // Returns true for any pair, so every view counts as matching every barrage.
        return true;
    }
}
