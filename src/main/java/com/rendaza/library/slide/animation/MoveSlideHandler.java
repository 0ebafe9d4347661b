/*
 * Drives horizontal slide animations with a single ValueAnimator that runs an offset between a
 * hidden position and 0. On each frame it derives a content translation and passes both numbers to
 * the subclass's translateView. The panel's width, or a configured distance, sets how far it
 * travels. Only one animator is kept, so starting a new move or hiding immediately cancels the
 * previous one.
 */
package com.rendaza.library.slide.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.rendaza.library.slide.R;
import com.rendaza.library.slide.support.SlideMode;
import com.rendaza.library.slide.support.SlideSupportLayout;

public abstract class MoveSlideHandler extends SlideHandler {

    protected int moveDistance = 0;
    protected ValueAnimator animator;

    public MoveSlideHandler() {
        super();
    }

    public MoveSlideHandler(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) return;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MoveSlideHandler);
        moveDistance = a.getDimensionPixelSize(R.styleable.MoveSlideHandler_slideMoveDistance, 0);
        a.recycle();
    }

    @Override
    protected void animateIn(SlideSupportLayout layout, View view, SlideMode slideMode) {
        int distance = getSlideDistance(view, slideMode);

        // Opening runs from off-screen to 0: a 300 px LeftToRight panel goes from -300 to 0, and a
        // RightToLeft one from 300 to 0. Any other mode starts no animation.
        if (slideMode == SlideMode.LeftToRight) {
            animateMove(layout, view, -distance, 0, slideMode, true);
        } else if (slideMode == SlideMode.RightToLeft) {
            animateMove(layout, view, distance, 0, slideMode, true);
        }
    }

    @Override
    public void animateOut(SlideSupportLayout layout, View view, SlideMode slideMode) {
        int distance = getSlideDistance(view, slideMode);

        if (slideMode == SlideMode.LeftToRight) {
            animateMove(layout, view, 0, -distance, slideMode, false);
        } else if (slideMode == SlideMode.RightToLeft) {
            animateMove(layout, view, 0, distance, slideMode, false);
        }
    }

    @Override
    protected void onViewHidden(SlideSupportLayout layout, View v) {
        super.onViewHidden(layout, v);
        // The animator is cancelled before the reset; otherwise a running animator would write a
        // translation again on its next frame.
        cancelAnimator();
        translateView(layout, v, 0, 0);
    }

    protected void cancelAnimator() {
        if (animator != null) {
            // Cancelling a started animator also calls its end listeners, so the open or close
            // notification from createAnimatorListener still fires.
            animator.cancel();
            animator = null;
        }
    }

    protected ValueAnimator animateMove(final SlideSupportLayout layout, final View target, float from, float to, final SlideMode slideMode, boolean animateIn) {
        cancelAnimator();
        final float distance = Math.abs(from - to);
        animator = ObjectAnimator.ofFloat(from, to);
        animator.setDuration(getDuration());
        animator.setInterpolator(getInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float offset = (float) animation.getAnimatedValue();
                float scrollTo = computeTranslation(slideMode, offset, distance);
                translateView(layout, target, offset, scrollTo);
            }
        });

        // The view is made visible before start so the panel shows even before the start callback
        // runs.
        target.setVisibility(View.VISIBLE);
        animator.addListener(createAnimatorListener(target, animateIn));
        animator.start();
        return animator;
    }

    protected float computeTranslation(SlideMode slideMode, float offset, float distance) {
        boolean leftToRight = slideMode == SlideMode.LeftToRight;
        // For LeftToRight with distance 300, offset -300 gives 0 and offset 0 gives 300, so the
        // content moves right by as much as the panel has entered. RightToLeft mirrors this:
        // offset 300 gives 0 and offset 0 gives -300.
        return leftToRight ? offset + distance : offset - distance;
    }

    protected abstract void translateView(SlideSupportLayout layout, View view, float offset, float scrollTo);

    protected int getSlideDistance(View view, SlideMode slideMode) {
        if (moveDistance != 0) {
            return moveDistance;
        } else {
            int w = view.getMeasuredWidth();
            // A view not yet laid out reports width 0, so it is measured unconstrained to get its
            // natural width.
            if (w == 0) {
                int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(spec, spec);
                w = view.getMeasuredWidth();
            }
            ViewGroup.LayoutParams p = view.getLayoutParams();
            if (p instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) p;
                // Margins count toward the travel: a width of 240 with margins of 8 and 8 gives
                // 256.
                w += mp.leftMargin + mp.rightMargin;
            }
            return w;
        }
    }
}
