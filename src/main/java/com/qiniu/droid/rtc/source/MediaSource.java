package com.qiniu.droid.rtc.source;

import com.qiniu.droid.rtc.SourceType;

/**
 * A source of a track's media; released by the producer that used it or by the engine.
 */
public interface MediaSource {
    enum ReleaseReason {
        /**
         * PRODUCER releases only producer-owned sources; ENGINE releases every source.
         */
        PRODUCER, ENGINE
    }

    SourceType getSourceType();

    void release(ReleaseReason reason);
}
