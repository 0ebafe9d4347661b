/*
 * Contract between a slide layout and its animation handlers. A handler starts showing or hiding a
 * panel for a direction, reports progress, hit-tests touches, and delivers opened and closed
 * callbacks.
 */
package com.rendaza.library.slide.animation;

import com.rendaza.library.slide.support.SlideMode;
import com.rendaza.library.slide.support.SlideSupportLayout;

public interface SlideHandle {

    void setSlideHandleListener(SlideHandleListener listener);
    boolean isSliding();
    boolean isFinishing();
    void show(SlideSupportLayout supportLayout, SlideMode slideMode);
    void hide(SlideSupportLayout supportLayout, SlideMode slideMode, boolean immediately);
    boolean isTouchInSlide(SlideSupportLayout supportLayout, float x, float y);

    interface SlideHandleListener {
        void onOpened();

        void onClosed();
    }
}
