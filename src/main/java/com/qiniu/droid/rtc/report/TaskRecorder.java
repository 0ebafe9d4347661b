/*
 * Holds task QoS items for one session and turns them into a single upload record carrying the
 * session id, as QosReporter uses it. It also keeps a sampling interval that the server can change
 * within 10 to 120 seconds.
 */
package com.qiniu.droid.rtc.report;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.Logging;

public class TaskRecorder {
    private final String TAG = "TaskRecorder";

    /**
     * Defaults to 10 seconds, the lowest value setIntervalMs accepts.
     */
    private int intervalMs = 10 * 1000;
    private Map<String, Long> lastTimestamps = new HashMap<>();
    private String sessionId;
    private JSONObject recordJson;
    private JSONArray items;

    public TaskRecorder() {
        reset();
    }

    /**
     * Returns null while there are no items. Otherwise it writes the latest session id and the
     * items into recordJson and returns that same object, so reset must follow before further use
     * if the returned record is to stay unchanged.
     */
    public synchronized JSONObject buildRecord() {
        if (items == null || items.length() == 0) {
            return null;
        }
        putSafely(recordJson, "session_id", sessionId);
        putSafely(recordJson, "items", items);
        return recordJson;
    }

    public synchronized void reset() {
        Logging.v(TAG, "reset data");
        recordJson = new JSONObject();
        items = null;
    }

    /**
     * Reads the field once without locking, so a concurrent reset yields either the old length or
     * 0.
     */
    public int itemCount() {
        JSONArray items = this.items;
        return items != null ? items.length() : 0;
    }

    public synchronized void setSessionId(String sessionId) {
        this.sessionId = sessionId;
        Logging.i(TAG, "setSessionId: " + this.sessionId);
    }

    public void setIntervalMs(int intervalMs) {
        // The bounds are inclusive: 10000 and 120000 are accepted, while 9999 or 120001 are logged
        // and ignored.
        if (intervalMs > 120 * 1000 || intervalMs < 10 * 1000) {
            Logging.e(TAG, "The recording interval must be more than 10 seconds and less than 120 seconds.");
        } else {
            this.intervalMs = intervalMs;
        }
    }

    private void putSafely(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            Logging.e(TAG, "jsonPut error: " + e.getMessage());
        }
    }
}
