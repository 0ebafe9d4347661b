package com.qiniu.droid.rtc;

/**
 * A track's kind; the lower-case name is its wire value.
 */
public enum MediaKind {
    /**
     * isAudio() and isVideo() compare against these constants.
     */
    AUDIO, VIDEO
}
