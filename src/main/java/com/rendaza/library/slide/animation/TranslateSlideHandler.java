/*
 * Slides only the panel itself by the animated offset, for example from -300 to 0 when opening
 * left to right, while any content view stays in place.
 */
package com.rendaza.library.slide.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.rendaza.library.slide.support.SlideSupportLayout;

public class TranslateSlideHandler extends MoveSlideHandler {

    public TranslateSlideHandler() {
        super();
    }

    public TranslateSlideHandler(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void translateView(SlideSupportLayout layout, View view, float offset, float scrollTo) {
        view.setTranslationX(offset);
    }
}
