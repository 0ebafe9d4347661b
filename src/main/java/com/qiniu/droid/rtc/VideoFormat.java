package com.qiniu.droid.rtc;

/**
 * The pixel format of frame bytes.
 */
public enum VideoFormat {
    /**
     * The only format callback frames carry.
     */
    NV21
}
