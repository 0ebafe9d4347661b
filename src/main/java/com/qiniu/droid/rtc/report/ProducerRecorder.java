package com.qiniu.droid.rtc.report;

import android.content.Context;

/**
 * Who publishes: the SDK, session, trace, track and user the producer's records belong to.
 */
public class ProducerRecorder {
    private final Context context;
    private final String sdkId;
    private final String sessionId;
    /**
     * Trace, track and user are null until setInfo, which sets all three together.
     */
    private String traceId;
    private String trackId;
    private String userId;

    /**
     * The session is fixed for this recorder's life.
     */
    public ProducerRecorder(Context context, String sdkId, String sessionId) {
        this.context = context;
        this.sdkId = sdkId;
        this.sessionId = sessionId;
    }

    public synchronized void setInfo(String traceId, String trackId, String userId) {
        this.traceId = traceId;
        this.trackId = trackId;
        this.userId = userId;
    }
}
