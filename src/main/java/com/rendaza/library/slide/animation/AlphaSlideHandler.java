/*
 * Fades a slide panel's opacity in and out, plugging into the show and hide flow of SlideHandler
 * through animateIn and animateOut. Both directions share one private routine. It plays the
 * configured alpha range forward on show and backward on hide, and hands completion to the base
 * animator listener so that opened or closed is reported.
 */
package com.rendaza.library.slide.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.rendaza.library.slide.R;
import com.rendaza.library.slide.support.SlideMode;
import com.rendaza.library.slide.support.SlideSupportLayout;

public class AlphaSlideHandler extends SlideHandler {

    private float fromAlpha;
    private float toAlpha;

    public AlphaSlideHandler() {
        super();
    }

    /**
     * The superclass constructor reads the shared slide attributes first. With no attributes, both
     * alpha ends stay 0. An alphaDuration of 0, or none at all, leaves the inherited slideDuration
     * in place (400 ms by default).
     */
    public AlphaSlideHandler(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) return;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AlphaSlideHandler);
        fromAlpha = a.getFloat(R.styleable.AlphaSlideHandler_fromAlpha, 0);
        toAlpha = a.getFloat(R.styleable.AlphaSlideHandler_toAlpha, 0);
        int duration = a.getInt(R.styleable.AlphaSlideHandler_alphaDuration, 0);
        if (duration != 0) {
            setDuration(duration);
        }
        a.recycle();
    }

    @Override
    protected void animateIn(SlideSupportLayout layout, View v, SlideMode slideMode) {
        animateAlpha(v, true);
    }

    @Override
    protected void animateOut(SlideSupportLayout layout, View v, SlideMode slideMode) {
        animateAlpha(v, false);
    }

    private void animateAlpha(final View target, boolean animateIn) {
        ValueAnimator animator;
        if (animateIn) {
            animator = ObjectAnimator.ofFloat(target, "alpha", fromAlpha, toAlpha);
        } else {
            // The range is reversed for hiding, so with fromAlpha 0 and toAlpha 1 the panel fades
            // from 1 back to 0.
            animator = ObjectAnimator.ofFloat(target, "alpha", toAlpha, fromAlpha);
        }

        animator.setDuration(getDuration());
        animator.setInterpolator(getInterpolator());
        animator.addListener(createAnimatorListener(target, animateIn));
        animator.start();
    }
}
