/*
 * Singleton that logs the RTC steps (signalling errors, first decoded frames, the publisher
 * connection request, track publish, unpublish and mute, ICE states). After start, it also turns
 * most of them into QoS items carrying durations and error codes. Until start is called, record
 * does nothing, so only logs are written. Each start builds a new QosReporter for the session,
 * aimed at the server from EnvConfig with event and task paths and a local log file.
 */
package com.qiniu.droid.rtc.report;

import android.content.Context;

import com.qiniu.droid.rtc.session.EnvConfig;
import com.qiniu.droid.rtc.session.RtcError;
import com.qiniu.droid.rtc.util.JsonUtils;
import com.qiniu.droid.rtc.track.TrackProducer;

import org.json.JSONObject;
import org.webrtc.Logging;

import java.util.List;

/**
 * The RTC part's reports of its steps and what went wrong: logged, and once started kept as QoS
 * records that QosReporter posts to the RTC server.
 */
public class ErrorReporter {
    private static final String TAG = "ErrorReporter";
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    /**
     * Null until start; guarded by the instance lock, which record also takes.
     */
    private QosReporter qos;

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    /** Starts keeping QoS records of the session. */
    public synchronized void start(Context context, String sessionId) {
        qos = new QosReporter(TAG, EnvConfig.getServerUrl(context), "/v1/qos/events", "/v1/qos/tasks", "rtc_qos.log", 20, 100);
        qos.start(context, sessionId);
    }

    /** Keeps a QoS record of the event with these fields: name, value, name, value... */
    private synchronized void record(RtcEvent event, Object... fields) {
        if (qos != null) {
            JSONObject data = new JSONObject();
            // Pairs are read two at a time, so an odd trailing name is dropped, and each name must
            // be a String or the cast throws. Example: ("duration_ms", 120, "error_code", 0) gives
            // {duration_ms: 120, error_code: 0}.
            for (int i = 0; i + 1 < fields.length; i += 2) {
                JsonUtils.put(data, (String) fields[i], fields[i + 1]);
            }
            qos.recordItem(new ReportItem(event, data));
        }
    }

    private static int code(RtcError error) {
        // A missing error counts as code 0, so success and null both record 0.
        return error == null ? 0 : error.getErrorCode();
    }

    /** Reports an error of the signalling connection. */
    public void report(String error) {
        Logging.e(TAG, "signal error: " + error);
        record(RtcEvent.EVENT_SDK_ERROR, "error", error);
    }

    public void recordFirstFrameDecoded(String trackId) {
        Logging.d(TAG, "first frame decoded: " + trackId);
        record(RtcEvent.EVENT_FIRST_FRAME_DECODED, "track_id", trackId);
    }

    /**
     * Logged only; no QoS item is kept for a restart.
     */
    public void reportPubPcRestart() {
        Logging.d(TAG, "pubpc restart notified");
    }

    /** The pubpc request from start to end (ms), its error and reply. */
    public void reportPubPc(long startMs, long endMs, Object request, RtcError error, JSONObject reply) {
        // The reply may be null; then the pcid is left out of the log line.
        Logging.d(TAG, "pubpc in " + (endMs - startMs) + " ms: " + error + (reply == null ? "" : ", pcid " + reply.optString("pcid")));
        // Example: start 1000 and end 1250 record duration_ms 250, with the error's code or 0.
        record(RtcEvent.EVENT_PUBLISH_PC, "duration_ms", endMs - startMs, "error_code", code(error));
    }

    public void reportPubTracks(long startMs, long endMs, List<TrackProducer> producers, RtcError error) {
        report("pub-tracks", startMs, endMs, producers, error);
        // producers must be non-null, since its size is both logged and recorded.
        record(RtcEvent.EVENT_PUBLISH_TRACKS, "duration_ms", endMs - startMs, "error_code", code(error),
                "track_count", producers.size());
    }

    public void reportUnpubTracks(long startMs, long endMs, List<TrackProducer> producers, RtcError error) {
        report("unpub-tracks", startMs, endMs, producers, error);
        record(RtcEvent.EVENT_UNPUBLISH_TRACKS, "duration_ms", endMs - startMs, "error_code", code(error),
                "track_count", producers.size());
    }

    public void reportMuteTracks(long startMs, long endMs, List<TrackProducer> producers, RtcError error) {
        report("mute-tracks", startMs, endMs, producers, error);
        record(RtcEvent.EVENT_MUTE_TRACKS, "duration_ms", endMs - startMs, "error_code", code(error),
                "track_count", producers.size());
    }

    public void reportIceState(boolean publisher, int state, String stateName, String pcid) {
        Logging.d(TAG, (publisher ? "pub" : "sub") + " pc " + pcid + " ice " + state + " " + stateName);
        // Only the state name goes into the item; the publisher flag, numeric state and pcid are
        // only logged.
        record(RtcEvent.EVENT_ICE_CONNECTION_STATE, "state", stateName);
    }

    /**
     * Debug line shared by the three track steps; it keeps no QoS item.
     */
    private void report(String step, long startMs, long endMs, List<TrackProducer> producers, RtcError error) {
        Logging.d(TAG, step + " of " + producers.size() + " tracks in " + (endMs - startMs) + " ms: " + error);
    }
}
