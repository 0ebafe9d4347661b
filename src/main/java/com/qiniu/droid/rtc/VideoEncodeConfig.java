package com.qiniu.droid.rtc;

/**
 * The size video is encoded at.
 */
public class VideoEncodeConfig {
    /**
     * Public and mutable; sources keep this object, so later changes reach them.
     */
    public int width;
    public int height;

    public VideoEncodeConfig(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
