/*
 * Routes each slide to one of two child handlers by direction: LeftToRight goes to the left child
 * and RightToLeft to the right child. The shared listener is passed down, so children report
 * opened and closed to it directly. The composite reports on its own only when no child takes the
 * slide. Its sliding and finishing queries reflect only the children's state.
 */
package com.rendaza.library.slide.animation;

import com.rendaza.library.slide.support.SlideMode;
import com.rendaza.library.slide.support.SlideSupportLayout;

public class CompositeSlideHandler extends BaseSlideHandler {

    private SlideHandle leftHandler;
    private SlideHandle rightHandler;

    public CompositeSlideHandler() {
        super();
    }

    public CompositeSlideHandler(SlideHandle leftHandler, SlideHandle rightHandler) {
        super();
        this.leftHandler = leftHandler;
        this.rightHandler = rightHandler;
    }

    @Override
    public void setSlideHandleListener(SlideHandleListener listener) {
        // The listener is also kept here so that notifyOpened and notifyClosed work when no child
        // handles a mode.
        super.setSlideHandleListener(listener);
        if (leftHandler != null) {
            leftHandler.setSlideHandleListener(listener);
        }

        if (rightHandler != null) {
            rightHandler.setSlideHandleListener(listener);
        }
    }

    @Override
    public boolean isSliding() {
        // The composite's own sliding flag, set by super.show, is not consulted here.
        return (leftHandler != null && leftHandler.isSliding()) || (rightHandler != null && rightHandler.isSliding());
    }

    @Override
    public boolean isFinishing() {
        return (leftHandler != null && leftHandler.isFinishing()) || (rightHandler != null && rightHandler.isFinishing());
    }

    @Override
    public void show(SlideSupportLayout supportLayout, SlideMode slideMode) {
        super.show(supportLayout, slideMode);
        boolean sliding = false;
        if (slideMode == SlideMode.LeftToRight && leftHandler != null) {
            sliding = true;
            leftHandler.show(supportLayout, slideMode);
        } else if (slideMode == SlideMode.RightToLeft && rightHandler != null) {
            sliding = true;
            rightHandler.show(supportLayout, slideMode);
        }

        // No child ran, for example RightToLeft with a null right handler, so the open is reported
        // right away. Otherwise the child reports it when its animation ends.
        if (!sliding) {
            notifyOpened();
        }
    }

    @Override
    public void hide(SlideSupportLayout supportLayout, SlideMode slideMode, boolean immediately) {
        super.hide(supportLayout, slideMode, immediately);
        boolean sliding = false;
        if (slideMode == SlideMode.LeftToRight && leftHandler != null) {
            sliding = true;
            leftHandler.hide(supportLayout, slideMode, immediately);
        } else if (slideMode == SlideMode.RightToLeft && rightHandler != null) {
            sliding = true;
            rightHandler.hide(supportLayout, slideMode, immediately);
        }

        // The same fallback applies to closing, so a missing child still produces onClosed.
        if (!sliding) {
            notifyClosed();
        }
    }

    @Override
    public boolean isTouchInSlide(SlideSupportLayout supportLayout, float x, float y) {
        // Uses the layout's current mode rather than a parameter. With no matching child, a touch
        // is never inside the slide.
        SlideMode slideMode = supportLayout.getCurrSlideMode();
        if (slideMode == SlideMode.LeftToRight && leftHandler != null) {
            return leftHandler.isTouchInSlide(supportLayout, x, y);
        } else if (slideMode == SlideMode.RightToLeft && rightHandler != null) {
            return rightHandler.isTouchInSlide(supportLayout, x, y);
        }
        return false;
    }

}
