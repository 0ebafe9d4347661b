package com.qiniu.droid.rtc.report;

import org.json.JSONObject;

/**
 * A track that gives its QoS JSON.
 */
public interface ReportableTrack {
    /**
     * The track builds its own QoS JSON.
     */
    JSONObject toQosJson();
}
