/*
 * Builds a SlideSupportLayout in a Robolectric activity from one fixed attribute set, with a
 * content view and two hidden side views. It then drives open and close and checks the listener
 * calls, the side's visibility and the view property each handler changes. Each call to layout()
 * replaces the shared content, left and right fields, so checks always read the newest layout's
 * views. Animations only advance when run() moves the paused main looper's clock forward.
 */
package com.rendaza.library.slide.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.rendaza.library.slide.R;
import com.rendaza.library.slide.animation.AlphaSlideHandler;
import com.rendaza.library.slide.animation.CompositeSlideHandler;
import com.rendaza.library.slide.animation.SlideHandle;
import com.rendaza.library.slide.animation.TranslateSlideHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

/** The slide layout with each handler, made from the layout's attributes. */
@RunWith(RobolectricTestRunner.class)
public class SlideSupportLayoutTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own freshly
     * set-up activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Listener events in arrival order; the handler loop clears it on each pass, otherwise events
     * from earlier handlers would pile up.
     */
    private final List<String> told = new ArrayList<>();
    private View content;
    private View left;
    private View right;

    /**
     * Every handler reads this same set, and the expected values in the first test match its
     * to-values: toAlpha 1, toDegree 90, toScale 1 and a 100px move distance.
     */
    private AttributeSet attributes(String handler) {
        return Robolectric.buildAttributeSet()
                .addAttribute(R.attr.slideHandler, handler)
                .addAttribute(R.attr.leftViewId, "@id/title")
                .addAttribute(R.attr.rightViewId, "@id/logo")
                .addAttribute(R.attr.contentViewId, "@id/contentLayout")
                .addAttribute(R.attr.slideDuration, "200")
                .addAttribute(R.attr.fromAlpha, "0")
                .addAttribute(R.attr.toAlpha, "1")
                .addAttribute(R.attr.fromDegree, "0")
                .addAttribute(R.attr.toDegree, "90")
                .addAttribute(R.attr.fromScale, "0.5")
                .addAttribute(R.attr.toScale, "1")
                .addAttribute(R.attr.slideMoveDistance, "100px")
                .build();
    }

    /**
     * The side views start GONE, and the tests expect an open to make the chosen side VISIBLE and
     * a close to hide it again.
     */
    private SlideSupportLayout layout(AttributeSet attrs) {
        SlideSupportLayout layout = new SlideSupportLayout(activity, attrs);
        // Content is 400px square and each side 100px, so a touch 300px in from a side's corner is
        // outside it but still over content.
        content = view(com.cylario.software.R.id.contentLayout, 400);
        left = view(com.cylario.software.R.id.title, 100);
        right = view(com.cylario.software.R.id.logo, 100);
        layout.addView(content);
        layout.addView(left);
        layout.addView(right);
        left.setVisibility(View.GONE);
        right.setVisibility(View.GONE);
        activity.setContentView(layout);
        layout.setSlideListener(new SlideHandle.SlideHandleListener() {
            @Override
            public void onOpened() {
                told.add("opened");
            }

            @Override
            public void onClosed() {
                told.add("closed");
            }
        });
        // Runs the tasks already queued on the main looper without moving the clock, so posted
        // setup work is done before a test opens the layout.
        shadowOf(Looper.getMainLooper()).idle();
        return layout;
    }

    private View view(int id, int size) {
        View view = new View(activity);
        view.setId(id);
        view.setLayoutParams(new FrameLayout.LayoutParams(size, size));
        return view;
    }

    /**
     * Advances the main looper clock by 500 ms and runs every frame due by then, which covers the
     * 200 ms slideDuration.
     */
    private void run() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void eachHandlerOpensAndClosesTheSideAsItSays() {
        // The three lists are parallel: handler i is opened, opened[i] reads a value from
        // {content, left}, and the result must equal expected[i].
        List<String> handlers = Arrays.asList("AlphaSlideHandler", "RotateSlideHandler", "ScaleSlideHandler", "TranslateSlideHandler",
                "ContentTranslateSlideHandler", "TranslateBothSlideHandler");
        List<Function<View[], Float>> opened = Arrays.asList(v -> v[1].getAlpha(), v -> v[1].getRotation(), v -> v[1].getScaleX(),
                v -> v[1].getTranslationX(), v -> v[0].getTranslationX(), v -> v[0].getTranslationX() + v[1].getTranslationX());
        // TranslateSlideHandler expects 0, so the side ends at rest. The content handler expects
        // 100, the slideMoveDistance. For TranslateBothSlideHandler only the sum is checked, so
        // content 100 plus side 0 passes, and so does any other split totalling 100.
        List<Float> expected = Arrays.asList(1f, 90f, 1f, 0f, 100f, 100f);
        for (int i = 0; i < handlers.size(); i++) {
            told.clear();
            SlideSupportLayout layout = layout(attributes(handlers.get(i)));
            layout.open(SlideMode.LeftToRight);
            run();
            assertEquals(handlers.get(i), Arrays.asList("opened"), told);
            assertEquals(View.VISIBLE, left.getVisibility());
            assertEquals(handlers.get(i), expected.get(i), opened.get(i).apply(new View[]{content, left}), 0.01f);
            assertTrue(layout.isOpened());
            // close(false) needs run() before "closed" arrives, unlike close(true) in the
            // composite test, which is checked with no idling.
            layout.close(false);
            run();
            assertEquals(handlers.get(i), Arrays.asList("opened", "closed"), told);
            assertEquals(handlers.get(i), View.GONE, left.getVisibility());
            assertFalse(layout.isOpened());
        }
    }

    @Test
    public void aCompositeHandlerSlidesEachSideItsWay() {
        // The attributes name the alpha handler, but setSlideHandle then replaces it with a
        // composite of alpha and translate, both built from these attributes.
        AttributeSet attrs = attributes("AlphaSlideHandler");
        SlideSupportLayout layout = layout(attrs);
        layout.setSlideHandle(new CompositeSlideHandler(new AlphaSlideHandler(activity, attrs), new TranslateSlideHandler(activity, attrs)));
        // A right-to-left open must show only the right side, ending with no translation.
        layout.open(SlideMode.RightToLeft);
        run();
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals(View.GONE, left.getVisibility());
        assertEquals(0f, right.getTranslationX(), 0.01f);
        // No run() follows, so the close and its listener call are expected to finish
        // synchronously.
        layout.close(true);
        assertEquals(Arrays.asList("opened", "closed"), told);
        assertEquals(View.GONE, right.getVisibility());
    }

    private static MotionEvent down(float x, float y) {
        // Down and event time are both now and the meta state is 0, so only the x and y differ
        // between calls.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0);
    }

    @Test
    public void aTouchOutsideTheOpenSideClosesIt() {
        SlideSupportLayout layout = layout(attributes("AlphaSlideHandler"));
        layout.open(SlideMode.LeftToRight);
        run();
        int[] at = new int[2];
        // The left side's screen corner: +10 on each axis lands inside its 100px box, and +300
        // lands outside it.
        left.getLocationOnScreen(at);
        assertFalse(layout.onInterceptTouchEvent(down(at[0] + 10, at[1] + 10)));
        assertTrue(layout.isOpened());
        // An outside touch is intercepted (true), and the close it starts reports "closed" only
        // after run().
        assertTrue(layout.onInterceptTouchEvent(down(at[0] + 300, at[1] + 300)));
        run();
        assertEquals(Arrays.asList("opened", "closed"), told);
    }
}
