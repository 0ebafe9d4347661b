package com.cylario.software.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the server sends them ("yyyy-MM-dd HH:mm:ss").
 */
public class TimeUtils {
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);

    /**
     * How long ago: 刚刚, N分钟前, N小时前, then the date; the text itself when it is no time.
     */
    public static String formatTime(String time) {
        Date date;
        try {
            // A null time throws NullPointerException here and is returned as is, so the result
            // can be null.
            date = FORMAT.parse(time);
        } catch (ParseException | NullPointerException e) {
            return time;
        }
        // Minutes are floored: 59 s gives 0 (刚刚) and 90 min gives 1小时前. A future time gives a
        // negative count, which also reads 刚刚.
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        // The first 10 characters are the "yyyy-MM-dd" part.
        return time.substring(0, 10);
    }

    /**
     * Whole seconds from now until the given time, rounded up; 0 once it has passed, -1 when it is
     * no time.
     */
    public static int getSecondsUntil(String time) {
        try {
            long ms = FORMAT.parse(time).getTime() - System.currentTimeMillis();
            // Rounds up: 1001 ms left gives 2 and 1000 ms gives 1.
            return ms <= 0 ? 0 : (int) ((ms + 999) / 1000);
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }
}
