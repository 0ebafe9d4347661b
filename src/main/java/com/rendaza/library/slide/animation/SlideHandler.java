/*
 * Base for handlers that animate one panel view per direction, found by id in the layout, using
 * shared timing settings. show and hide find the panel for the mode. They then either call the
 * subclass's animateIn or animateOut, or report at once when no panel is configured. The
 * subclass's animation later reports completion through the inherited listener.
 */
package com.rendaza.library.slide.animation;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;

import com.rendaza.library.slide.R;
import com.rendaza.library.slide.support.SlideMode;
import com.rendaza.library.slide.support.SlideSupportLayout;

public abstract class SlideHandler extends BaseSlideHandler {

    protected int leftViewId;
    protected int rightViewId;
    protected int contentViewId;
    /**
     * Null unless slideInterpolator names a resource; in that case getInterpolator supplies an
     * overshoot default.
     */
    protected TimeInterpolator interpolator;
    protected int duration = 400;

    public SlideHandler() {
        super();
    }

    /**
     * Reads the panel ids, duration and interpolator from XML. Ids left unset stay 0, which
     * findSlideView treats as no panel.
     */
    public SlideHandler(Context context, AttributeSet attrs) {
        if (attrs == null) return;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlideHandler);
        leftViewId = a.getResourceId(R.styleable.SlideHandler_leftViewId, 0);
        rightViewId = a.getResourceId(R.styleable.SlideHandler_rightViewId, 0);
        contentViewId = a.getResourceId(R.styleable.SlideHandler_contentViewId, 0);
        duration = a.getInt(R.styleable.SlideHandler_slideDuration, 400);
        int res = a.getResourceId(R.styleable.SlideHandler_slideInterpolator, 0);
        // A resource id of 0 means the attribute is absent, so the default interpolator is kept.
        if (res > 0) {
            interpolator = AnimationUtils.loadInterpolator(context, res);
        }
        a.recycle();
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public TimeInterpolator getInterpolator() {
        if (interpolator != null) {
            return interpolator;
        }
        return new OvershootInterpolator();
    }

    @Override
    public void hide(SlideSupportLayout layout, SlideMode slideMode, boolean immediately) {
        super.hide(layout, slideMode, immediately);
        View view = findSlideView(layout, slideMode);
        // There is no panel for this mode, so the close is reported at once with nothing to
        // animate.
        if (view == null) {
            notifyClosed();
            return;
        }


        // An immediate hide skips the animation: the panel is removed from layout, subclasses
        // reset through onViewHidden, and then the close is reported synchronously.
        if (immediately) {
            view.setVisibility(View.GONE);
            onViewHidden(layout, view);
            notifyClosed();
        } else {
            animateOut(layout, view, slideMode);
        }
    }

    @Override
    public void show(SlideSupportLayout layout, SlideMode slideMode) {
        super.show(layout, slideMode);
        View view = findSlideView(layout, slideMode);
        if (view == null) {
            notifyOpened();
        } else {
            animateIn(layout, view, slideMode);
        }
    }

    @Override
    public boolean isTouchInSlide(SlideSupportLayout supportLayout, float x, float y) {
        SlideMode mode = supportLayout.getCurrSlideMode();
        // Uses the layout's current mode. With no panel for that mode, the point is never inside.
        return isPointInView(findSlideView(supportLayout, mode), x, y);
    }

    /**
     * Returns null for a mode with no configured id, and also when the id is not found under the
     * layout.
     */
    protected View findSlideView(SlideSupportLayout layout, SlideMode slideMode) {
        if (slideMode == SlideMode.LeftToRight && leftViewId != 0) {
            return layout.findViewById(leftViewId);
        }

        if (slideMode == SlideMode.RightToLeft && rightViewId != 0) {
            return layout.findViewById(rightViewId);
        }

        return null;
    }

    protected View findContentView(SlideSupportLayout layout) {
        if (contentViewId != 0) {
            return layout.findViewById(contentViewId);
        }
        return null;
    }

    protected abstract void animateIn(SlideSupportLayout layout, View v, SlideMode slideMode);
    protected abstract void animateOut(SlideSupportLayout layout, View v, SlideMode slideMode);
    /**
     * Hook for immediate hides; MoveSlideHandler uses it to cancel its animator and clear
     * translations.
     */
    protected void onViewHidden(SlideSupportLayout layout, View v) {}
}
