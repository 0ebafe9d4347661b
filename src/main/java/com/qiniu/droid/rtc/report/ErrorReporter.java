package com.qiniu.droid.rtc.report;

import com.qiniu.droid.rtc.session.RtcError;
import com.qiniu.droid.rtc.track.TrackProducer;

import org.json.JSONObject;
import org.webrtc.Logging;

import java.util.List;

/**
 * The RTC part's reports of what went wrong.
 */
public class ErrorReporter {
    private static final String TAG = "ErrorReporter";
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    /** Reports an error of the signalling connection. */
    public void report(String error) {
        Logging.e(TAG, "signal error: " + error);
    }

    public void recordFirstFrameDecoded(String trackId) {
        Logging.d(TAG, "first frame decoded: " + trackId);
    }

    public void reportPubPcRestart() {
        Logging.d(TAG, "pubpc restart notified");
    }

    /** The pubpc request from start to end (ms), its error and reply. */
    public void reportPubPc(long startMs, long endMs, Object request, RtcError error, JSONObject reply) {
        Logging.d(TAG, "pubpc in " + (endMs - startMs) + " ms: " + error + (reply == null ? "" : ", pcid " + reply.optString("pcid")));
    }

    public void reportPubTracks(long startMs, long endMs, List<TrackProducer> producers, RtcError error) {
        report("pub-tracks", startMs, endMs, producers, error);
    }

    public void reportUnpubTracks(long startMs, long endMs, List<TrackProducer> producers, RtcError error) {
        report("unpub-tracks", startMs, endMs, producers, error);
    }

    public void reportMuteTracks(long startMs, long endMs, List<TrackProducer> producers, RtcError error) {
        report("mute-tracks", startMs, endMs, producers, error);
    }

    public void reportIceState(boolean publisher, int state, String stateName, String pcid) {
        Logging.d(TAG, (publisher ? "pub" : "sub") + " pc " + pcid + " ice " + state + " " + stateName);
    }

    private void report(String step, long startMs, long endMs, List<TrackProducer> producers, RtcError error) {
        Logging.d(TAG, step + " of " + producers.size() + " tracks in " + (endMs - startMs) + " ms: " + error);
    }
}
