package com.qiniu.droid.rtc;

/**
 * Where a track's media comes from.
 */
public enum SourceType {
    /**
     * VIDEO_SCREEN makes BaseVideoSource create a screencast VideoSource.
     */
    AUDIO, VIDEO_CAMERA, VIDEO_SCREEN, VIDEO_EXTERNAL
}
