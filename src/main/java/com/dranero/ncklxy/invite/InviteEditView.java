/*
 * An EditText that draws its text in a custom font loaded from assets, with simulated bold.
 */
package com.dranero.ncklxy.invite;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.Nullable;

public class InviteEditView extends EditText {
    /**
     * Static, so the font asset is read only on the first construction and then shared by every
     * instance in the process.
     */
    private static Typeface typeface;
    public InviteEditView(Context context) {
        super(context);
        init();
    }

    public InviteEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InviteEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),"font/invite_font.ttf");
        }
        setTypeface(typeface);
        getPaint().setFakeBoldText(true);
    }
}
