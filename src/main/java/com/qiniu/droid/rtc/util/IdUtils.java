/*
 * Hands out 1, 2, 3 and so on from one atomic counter shared by all threads.
 */
package com.qiniu.droid.rtc.util;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Ids unique in the process.
 */
public class IdUtils {
    private static final AtomicLong NEXT = new AtomicLong();

    public static long nextId() {
        return NEXT.incrementAndGet();
    }
}
