package com.cylario.software.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shows an icon glyph given as its text, on the live and video screens.
 */
public class FontIconView_live extends AppCompatTextView {
    /**
     * Only the inflation constructor exists, so this view comes from layouts.
     */
    public FontIconView_live(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
