/*
 * Holds the state and callbacks common to slide handlers: the listener, the sliding and finishing
 * flags, and an animator listener. That listener shows the panel when an animation starts and
 * reports opened or closed when it ends. show sets sliding and notifyOpened clears it;
 * notifyClosed clears finishing.
 */
package com.rendaza.library.slide.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.view.View;

import com.rendaza.library.slide.support.SlideMode;
import com.rendaza.library.slide.support.SlideSupportLayout;

public abstract class BaseSlideHandler implements SlideHandle {

    protected SlideHandleListener listener;
    protected boolean sliding = false;
    protected boolean finishing = false;
    protected boolean hideOnClose = true;

    @Override
    public void setSlideHandleListener(SlideHandleListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isSliding() {
        return sliding;
    }

    @Override
    public boolean isFinishing() {
        return finishing;
    }

    @Override
    public void show(SlideSupportLayout supportLayout, SlideMode slideMode) {
        sliding = true;
    }

    @Override
    public void hide(SlideSupportLayout supportLayout, SlideMode slideMode, boolean immediately) {
        sliding = false;
    }

    /**
     * The listener must be set before any open or close completes, because both notify methods
     * call it without a null check.
     */
    public void notifyOpened() {
        sliding = false;
        listener.onOpened();
    }

    public void notifyClosed() {
        finishing = false;
        listener.onClosed();
    }

    /**
     * Hit-tests against the part of the view that is visible on screen. The float point is
     * truncated, so 10.9 tests pixel 10, and a null view never matches.
     */
    public boolean isPointInView(View v, float x, float y) {
        if (v != null) {
            Rect rect = new Rect();
            v.getGlobalVisibleRect(rect);
            return rect.contains((int) x, (int) y);
        }

        return false;
    }

    public Animator.AnimatorListener createAnimatorListener(final View view, final boolean opening) {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (opening) {
                    notifyOpened();
                } else {
                    // With hideOnClose true, the panel is removed from layout before the listener
                    // hears of the close.
                    if (hideOnClose)
                        view.setVisibility(View.GONE);
                    notifyClosed();
                }
            }
        };
    }

}
