package com.tencent.liteav.videobase.convert;

/**
 * An event to log, by name.
 */
public class LogEvent {
    /**
     * Set once at construction and read directly.
     */
    public final String name;

    public LogEvent(String name) {
        this.name = name;
    }
}
