package com.cylario.software.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shows an icon glyph given as its text.
 */
public class FontIconView extends AppCompatTextView {
    /**
     * For views built in code; layout inflation uses the two-argument form.
     */
    public FontIconView(Context context) {
        super(context);
    }

    public FontIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
