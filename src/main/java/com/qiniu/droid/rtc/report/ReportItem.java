/*
 * Builds one QoS item as a flat JSON object: event id, label and wall-clock time first, then every
 * field of the given data copied in.
 */
package com.qiniu.droid.rtc.report;

import com.qiniu.droid.rtc.util.JsonUtils;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * One QoS item: an event, when it happened, and what it carries.
 */
public class ReportItem {
    private final JSONObject json = new JSONObject();

    public ReportItem(RtcEvent event, JSONObject data) {
        JsonUtils.put(json, "event_id", event.getCode());
        JsonUtils.put(json, "event_name", event.getLabel());
        JsonUtils.put(json, "timestamp", System.currentTimeMillis());
        // A data field named event_id, event_name or timestamp overwrites the value set above.
        for (Iterator<String> names = data.keys(); names.hasNext(); ) {
            String name = names.next();
            JsonUtils.put(json, name, data.opt(name));
        }
    }

    public JSONObject toJson() {
        return json;
    }
}
