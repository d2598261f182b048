/*
 * A TextView that draws its text as simulated bold; the barrage layout uses it for its text.
 */
package com.dranero.ncklxy.invite;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class InviteTextView extends TextView {
    private static Typeface typeface;

    public InviteTextView(Context context) {
        super(context);
        init();
    }

    public InviteTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InviteTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Fake bold thickens the glyphs through the paint, so it works with any typeface without a
        // bold font file.
        getPaint().setFakeBoldText(true);
    }
}
