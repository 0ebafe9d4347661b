/*
 * Grows and shrinks a slide panel uniformly between two configured scale factors within the
 * SlideHandler show and hide flow. Unlike the alpha and rotate handlers, it animates a bare value
 * and copies each frame onto both scale axes itself, so X and Y stay equal. The base listener
 * still handles visibility and the opened or closed callback.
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

public class ScaleSlideHandler extends SlideHandler {

    private float fromScale;
    private float toScale;

    public ScaleSlideHandler() {
        super();
    }

    /**
     * Both factors default to 0 when attributes are missing, and a scaleDuration of 0 keeps the
     * inherited duration.
     */
    public ScaleSlideHandler(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) return;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScaleSlideHandler);
        fromScale = a.getFloat(R.styleable.ScaleSlideHandler_fromScale, 0);
        toScale = a.getFloat(R.styleable.ScaleSlideHandler_toScale, 0);
        int duration = a.getInt(R.styleable.ScaleSlideHandler_scaleDuration, 0);
        if (duration != 0) {
            setDuration(duration);
        }
        a.recycle();
    }

    @Override
    protected void animateIn(SlideSupportLayout layout, View v, SlideMode slideMode) {
        animateScale(v, true);
    }

    @Override
    protected void animateOut(SlideSupportLayout layout, View v, SlideMode slideMode) {
        animateScale(v, false);
    }

    private void animateScale(final View target, boolean animateIn) {
        ValueAnimator animator;
        if (animateIn) {
            // No target is given here, so the update listener below is what applies the value to
            // the view.
            animator = ObjectAnimator.ofFloat(fromScale, toScale);
        } else {
            animator = ObjectAnimator.ofFloat(toScale, fromScale);
        }

        animator.setDuration(getDuration());
        animator.setInterpolator(getInterpolator());
        animator.addListener(createAnimatorListener(target, animateIn));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // With fromScale 0.5 and toScale 1, showing sets both axes from 0.5 up to 1.
                float value = (float) animation.getAnimatedValue();
                target.setScaleX(value);
                target.setScaleY(value);
            }
        });
        animator.start();
    }

}
