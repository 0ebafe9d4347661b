/*
 * Slides the panel by the animated offset and the content view by the derived scrollTo together,
 * so both move by the same amount on each frame. For a 300 px LeftToRight panel at offset -150,
 * the content sits at 150.
 */
package com.rendaza.library.slide.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.rendaza.library.slide.support.SlideSupportLayout;

public class TranslateBothSlideHandler extends MoveSlideHandler {

    public TranslateBothSlideHandler() {
        super();
    }

    public TranslateBothSlideHandler(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void translateView(SlideSupportLayout layout, View view, float offset, float scrollTo) {
        View content = findContentView(layout);
        if (content != null)
            content.setTranslationX(scrollTo);
        view.setTranslationX(offset);
    }
}
