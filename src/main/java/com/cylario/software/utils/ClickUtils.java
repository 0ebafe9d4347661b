package com.cylario.software.utils;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Ignores a second click on the same view of a screen within 500 ms.
 */
public class ClickUtils {
    private static final int INTERVAL = 500;
    /**
     * Holds each screen until release is called for it, so every screen that uses this must call
     * release when it is destroyed.
     */
    private static final Map<Context, Map<Integer, Long>> lastClicks = new HashMap<>();

    public static boolean isFastClick(Context context, View view) {
        Map<Integer, Long> clicks = lastClicks.get(context);
        if (clicks == null) {
            clicks = new HashMap<>();
            lastClicks.put(context, clicks);
        }
        long now = SystemClock.elapsedRealtime();
        // Views without an id all share one entry, View.NO_ID.
        Long last = clicks.get(view.getId());
        // A rejected click keeps the old time, so the 500 ms count from the last accepted click.
        if (last != null && now - last < INTERVAL) {
            return true;
        }
        clicks.put(view.getId(), now);
        return false;
    }

    /** Forgets a screen's clicks when it is destroyed. */
    public static void release(Context context) {
        lastClicks.remove(context);
    }
}
