/*
 * Gathers QoS items into a JSON array under the instance lock and builds one upload record that
 * pairs them with a base of identifying fields. Callers set the session and track info, record
 * items, then call buildRecord and later reset. Info set at any time shows in the next record
 * built, since the base is rebuilt on each call.
 */
package com.qiniu.droid.rtc.report;

import android.content.Context;
import android.os.Build;

import com.qiniu.droid.rtc.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Collects QoS event items under one base (the QoS version, SDK, session, trace, track, user and
 * device) into a record; a record with a qos_version goes to the event URL.
 */
public class ConsumerRecorder {
    private final Context context;
    private final String sdkId;
    /**
     * Not final because setSessionId can replace it, and each buildRecord reads the value current
     * at that moment.
     */
    private String sessionId;
    private String traceId;
    private String trackId;
    private String userId;
    /**
     * reset replaces this array rather than clearing it, so a record already built keeps the array
     * it was given.
     */
    private JSONArray items = new JSONArray();

    public ConsumerRecorder(Context context, String sdkId, String sessionId) {
        this.context = context;
        this.sdkId = sdkId;
        this.sessionId = sessionId;
    }

    public synchronized void setInfo(String traceId, String trackId, String userId) {
        this.traceId = traceId;
        this.trackId = trackId;
        this.userId = userId;
    }

    public synchronized void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public synchronized void record(ReportItem item) {
        items.put(item.toJson());
    }

    public synchronized int itemCount() {
        return items.length();
    }

    /** {"base": {...}, "items": [...]}, or null with no items. */
    public synchronized JSONObject buildRecord() {
        // With nothing to send, null lets the caller skip the upload.
        if (items.length() == 0) {
            return null;
        }
        JSONObject base = new JSONObject();
        // Fields still null, such as trace, track and user before setInfo, come out as absent
        // keys, since org.json's put with a null value removes the name.
        JsonUtils.put(base, "qos_version", "2.0");
        JsonUtils.put(base, "sdk_id", sdkId);
        JsonUtils.put(base, "session_id", sessionId);
        JsonUtils.put(base, "trace_id", traceId);
        JsonUtils.put(base, "track_id", trackId);
        JsonUtils.put(base, "user_id", userId);
        JsonUtils.put(base, "app_id", context.getPackageName());
        JsonUtils.put(base, "device_model", Build.MODEL);
        JsonUtils.put(base, "os_version", Build.VERSION.RELEASE);
        JSONObject record = new JSONObject();
        JsonUtils.put(record, "base", base);
        // The live array is stored, not a copy, so items recorded before reset also show if this
        // record is serialized later.
        JsonUtils.put(record, "items", items);
        return record;
    }

    public synchronized void reset() {
        items = new JSONArray();
    }
}
