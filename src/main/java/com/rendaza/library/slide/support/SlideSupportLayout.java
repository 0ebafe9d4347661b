package com.rendaza.library.slide.support;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.rendaza.library.slide.R;
import com.rendaza.library.slide.animation.SlideHandle;

/**
 * A layout holding a content view and side views that slide in over it. Its handler (attribute
 * slideHandler: a handler class of com.rendaza.library.slide.animation, or a full class name) is
 * made with the layout's own attributes and animates the sides; a touch outside the open side
 * closes it.
 */
public class SlideSupportLayout extends FrameLayout implements SlideHandle.SlideHandleListener {
    private SlideHandle slideHandle;
    private SlideHandle.SlideHandleListener listener;
    private SlideMode currSlideMode;
    private boolean opened;

    public SlideSupportLayout(Context context) {
        // No attributes, so no handler: setSlideHandle must be called before open or close, which
        // otherwise throw NullPointerException.
        super(context);
    }

    public SlideSupportLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The array is recycled right after reading; the handler is given the raw attrs to read
        // its own attributes.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlideSupportLayout);
        String handler = a.getString(R.styleable.SlideSupportLayout_slideHandler);
        a.recycle();
        if (handler != null) {
            // A name with no dot, e.g. "Foo", is looked up in SlideHandle's package; any dotted
            // name is taken as a full class name.
            String name = handler.contains(".") ? handler : SlideHandle.class.getPackage().getName() + "." + handler;
            try {
                // The handler class needs a public (Context, AttributeSet) constructor.
                setSlideHandle((SlideHandle) Class.forName(name).getConstructor(Context.class, AttributeSet.class)
                        .newInstance(context, attrs));
            } catch (ReflectiveOperationException e) {
                // A missing class or constructor, or a constructor that throws, ends here; a class
                // that is no SlideHandle throws ClassCastException instead.
                throw new IllegalArgumentException("no slide handler " + handler, e);
            }
        }
    }

    public void setSlideHandle(SlideHandle slideHandle) {
        this.slideHandle = slideHandle;
        // The layout becomes the handler's listener and passes its callbacks on to its own
        // listener.
        slideHandle.setSlideHandleListener(this);
    }

    /** Told when a side has opened or closed. */
    public void setSlideListener(SlideHandle.SlideHandleListener listener) {
        this.listener = listener;
    }

    public SlideMode getCurrSlideMode() {
        return currSlideMode;
    }

    public boolean isOpened() {
        return opened;
    }

    public void open(SlideMode mode) {
        // Set before show, so close and getCurrSlideMode see it while the side is still sliding
        // in.
        currSlideMode = mode;
        slideHandle.show(this, mode);
    }

    public void close(boolean immediately) {
        // Uses the mode of the last open; once onClosed has run, it is null.
        slideHandle.hide(this, currSlideMode, immediately);
    }

    @Override
    public void onOpened() {
        // opened turns true only on the handler's callback, not when open() is called.
        opened = true;
        if (listener != null) {
            listener.onOpened();
        }
    }

    @Override
    public void onClosed() {
        opened = false;
        // Cleared so getCurrSlideMode reports null while closed.
        currSlideMode = null;
        if (listener != null) {
            listener.onClosed();
        }
    }

    /** While a side is open, a touch outside it closes it and goes no further. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only a DOWN while open and not sliding is checked; other events, and touches inside the
        // side, go to the children as usual.
        if (opened && !slideHandle.isSliding() && event.getActionMasked() == MotionEvent.ACTION_DOWN
                && !slideHandle.isTouchInSlide(this, event.getRawX(), event.getRawY())) {
            close(false);
            // Returning true keeps this gesture from the children.
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }
}
