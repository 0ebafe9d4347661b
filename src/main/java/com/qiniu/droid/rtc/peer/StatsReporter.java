package com.qiniu.droid.rtc.peer;

import org.webrtc.Logging;
import org.webrtc.SessionDescription;

import java.util.List;

/**
 * A transport's event log (calls, their callbacks, state changes), kept when enabled.
 */
class StatsReporter {
    private static final String TAG = "StatsReporter";
    private final boolean enabled;

    StatsReporter(boolean enabled) {
        this.enabled = enabled;
    }

    void addEvent(String name, String id, long timeMs, String value) {
        // When disabled, events are dropped, not buffered.
        if (enabled) {
            Logging.d(TAG, timeMs + " " + id + " " + name + " " + value);
        }
    }

    /** An event with a long value (SDP, stats): the same log. */
    void addDetailEvent(String name, String id, long timeMs, String value) {
        // The same log as addEvent, so long values are not cut.
        addEvent(name, id, timeMs, value);
    }

    static String sdpToString(SessionDescription sdp) {
        // A null SDP gives "", otherwise for example "offer: v=0...".
        return sdp == null ? "" : sdp.type.canonicalForm() + ": " + sdp.description;
    }

    static String formatAddTrack(String trackId, List<String> streamIds) {
        return trackId + " " + streamIds;
    }
}
