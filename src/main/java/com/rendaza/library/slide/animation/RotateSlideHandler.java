/*
 * Spins a slide panel between two configured angles, reusing the SlideHandler show and hide flow.
 * Showing plays fromDegree to toDegree on the view's rotation, and hiding plays it back the other
 * way. The base animator listener handles visibility and the opened or closed callback.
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

public class RotateSlideHandler extends SlideHandler {

    private float fromDegree;
    private float toDegree;

    public RotateSlideHandler() {
        super();
    }

    /**
     * After the shared attributes are read, both angles default to 0. A rotateDuration of 0, or
     * none at all, keeps the inherited duration.
     */
    public RotateSlideHandler(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) return;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RotateSlideHandler);
        fromDegree = a.getFloat(R.styleable.RotateSlideHandler_fromDegree, 0);
        toDegree = a.getFloat(R.styleable.RotateSlideHandler_toDegree, 0);
        int duration = a.getInt(R.styleable.RotateSlideHandler_rotateDuration, 0);
        if (duration != 0) {
            setDuration(duration);
        }
        a.recycle();
    }

    @Override
    protected void animateIn(SlideSupportLayout layout, View v, SlideMode slideMode) {
        animateRotation(v, true);
    }

    @Override
    protected void animateOut(SlideSupportLayout layout, View v, SlideMode slideMode) {
        animateRotation(v, false);
    }

    private void animateRotation(final View target, boolean animateIn) {
        ValueAnimator animator;
        if (animateIn) {
            animator = ObjectAnimator.ofFloat(target, "rotation", fromDegree, toDegree);
        } else {
            // The range is reversed for hiding: with fromDegree -90 and toDegree 0, the panel
            // turns from 0 back to -90.
            animator = ObjectAnimator.ofFloat(target, "rotation", toDegree, fromDegree);
        }

        animator.setDuration(getDuration());
        animator.setInterpolator(getInterpolator());
        animator.addListener(createAnimatorListener(target, animateIn));
        animator.start();
    }
}
