package com.qiniu.droid.rtc;

import org.json.JSONObject;

/**
 * The result of an engine operation: which one, and what it gave.
 */
public class RtcResult {
    private final String operation;
    private final JSONObject data;

    public RtcResult(String operation, JSONObject data) {
        this.operation = operation;
        this.data = data;
    }

    public String getOperation() {
        return operation;
    }

    /**
     * The same object is returned each time, not a copy.
     */
    public JSONObject getData() {
        return data;
    }
}
