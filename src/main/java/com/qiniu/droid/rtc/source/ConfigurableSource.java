package com.qiniu.droid.rtc.source;

import com.qiniu.droid.rtc.VideoEncodeConfig;

/**
 * A video source whose encoding is set.
 */
public interface ConfigurableSource {
    VideoEncodeConfig getEncodeConfig();

    /**
     * The source keeps this object, not a copy.
     */
    void applySetting(VideoEncodeConfig setting);
}
