/*
 * Reveals a panel by sliding only the content view sideways by the derived scrollTo amount,
 * leaving the panel's own translation untouched. Nothing moves if no content view id is
 * configured.
 */
package com.rendaza.library.slide.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.rendaza.library.slide.support.SlideSupportLayout;

public class ContentTranslateSlideHandler extends MoveSlideHandler {

    public ContentTranslateSlideHandler() {
        super();
    }

    public ContentTranslateSlideHandler(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void translateView(SlideSupportLayout layout, View view, float offset, float scrollTo) {
        View content = findContentView(layout);
        if (content != null)
            content.setTranslationX(scrollTo);
    }
}
