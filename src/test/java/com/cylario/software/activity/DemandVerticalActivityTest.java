/*
 * Drives the vertical video detail screen through AppHost, which answers the app's requests from a
 * local server and records every path asked for. Each test opens the screen for video 3 and waits
 * with runUntil on request counts or view state. It then taps through the mobile-data tip, a
 * failed load, lifecycle calls and back. Preferences stored before opening decide whether the tip
 * comes before playback.
 */
package com.cylario.software.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cylario.software.AppHost;
import com.cylario.software.utils.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemandVerticalActivityTest {
    @Rule
    public final AppHost host = new AppHost();
    private DemandVerticalActivity activity;

    /**
     * Opens the screen for video 3, whose detail the app fetches from /api/videos/3.
     */
    private void open() {
        activity = host.open(new Intent(host.app, DemandVerticalActivity.class).putExtra("videoId", 3));
    }

    /**
     * Advances the main looper 600 ms before clicking and idles it after, so work posted before
     * and after the click has run when the test checks the result.
     */
    private void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensTheVideoAndReportsThePlayOnceTheTipIsAccepted() {
        // With this flag at 1 the player shows its tip before playing; the test later finds it
        // stored as 0 once the tip is accepted.
        SpUtils.putInt("need_tip_play", 1);
        open();
        // Exactly one detail request must be made, and the extra 200 ms lets its reply reach the
        // views.
        assertTrue(host.runUntil(() -> host.count("/api/videos/3") == 1));
        host.runFor(200);
        assertEquals(View.GONE, activity.networkError.getVisibility());
        assertEquals("城市夜景", activity.demand_vertical_tv_title.getText().toString());
        assertTrue(activity.aliyunVodPlayerPortraitView.getSource().endsWith("/videos/3.mp4"));

        // On mobile data the player first shows its tip; accepting it plays and is remembered.
        assertFalse(activity.aliyunVodPlayerPortraitView.isPlaying());
        tap(activity.demand_vertical_play);
        assertFalse(activity.aliyunVodPlayerPortraitView.isPlaying());
        // Tapping the player view's first child accepts the tip: playback starts, the flag is
        // stored as 0 and the play is reported to the server.
        tap(((ViewGroup) activity.aliyunVodPlayerPortraitView).getChildAt(0));
        assertTrue(activity.aliyunVodPlayerPortraitView.isPlaying());
        assertEquals(0, SpUtils.getInt("need_tip_play", 1));
        assertTrue(host.runUntil(() -> host.count("/api/videos/play/31") == 1));

        // Later taps on the play button toggle pause and play, and no tip comes back now that the
        // flag is 0.
        tap(activity.demand_vertical_play);
        assertFalse(activity.aliyunVodPlayerPortraitView.isPlaying());
        tap(activity.demand_vertical_play);
        assertTrue(activity.aliyunVodPlayerPortraitView.isPlaying());
    }

    @Test
    public void aFailedRequestShowsTheNetworkErrorWhichTakesTheTaps() {
        // Playback would start without the tip, but the detail request is answered with a 500 so
        // the network error view appears instead.
        SpUtils.putInt("net_play", 1);
        host.override("/api/videos/3", new MockResponse().setResponseCode(500));
        open();
        assertTrue(host.runUntil(() -> activity.networkError.getVisibility() == View.VISIBLE));

        // A tap in the middle stays on the error view: the play button under it, with no detail, is not reached.
        View root = activity.getWindow().getDecorView();
        // A real down and up pair goes to the window's centre, so whichever view lies on top there
        // receives it.
        float x = root.getWidth() / 2f;
        float y = root.getHeight() / 2f;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.aliyunVodPlayerPortraitView.isPlaying());
    }

    @Test
    public void lifecycleAndBackReachThePlayer() {
        // With this flag the tip is skipped, and playback starts once the detail arrives.
        SpUtils.putInt("net_play", 1);
        open();
        // Without the tip the video plays as soon as its detail has come.
        assertTrue(host.runUntil(() -> activity.aliyunVodPlayerPortraitView.isPlaying()));
        assertTrue(host.runUntil(() -> host.count("/api/videos/play/31") == 1));

        // Lifecycle methods are called directly: stopping pauses the player and resuming plays it
        // again.
        activity.onStop();
        assertFalse(activity.aliyunVodPlayerPortraitView.isPlaying());
        activity.onResume();
        assertTrue(activity.aliyunVodPlayerPortraitView.isPlaying());

        // Back releases the player, leaving its field null, and finishes the activity.
        activity.onBackPressed();
        assertNull(activity.aliyunVodPlayerPortraitView);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backButtonFinishes() {
        // The back icon in the header finishes the screen.
        open();
        tap(activity.demand_vertical_iv_back);
        assertTrue(activity.isFinishing());
    }
}
