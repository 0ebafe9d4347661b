package com.qiniu.droid.rtc;

/**
 * One track's stats at one time: its server track id and kind, and the bytes and packets its RTP
 * stream sent or received.
 */
public class TrackStatsReport {
    public final String trackId;
    public final MediaKind kind;
    /**
     * Bytes and packets are 0 when the stats lack them.
     */
    public final long bytes;
    public final long packets;
    /**
     * From the RTP stats' microsecond timestamp divided by 1000.
     */
    public final long timestampMs;

    public TrackStatsReport(String trackId, MediaKind kind, long bytes, long packets, long timestampMs) {
        this.trackId = trackId;
        this.kind = kind;
        this.bytes = bytes;
        this.packets = packets;
        this.timestampMs = timestampMs;
    }
}
