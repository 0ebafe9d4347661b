package com.alibaba.sdk.android.settingservice.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One service's settings: where they came from (source; 2 the network), how long they hold (ttl,
 * ms), the settings (conf) and when they were fetched.
 */
public class ServiceConfig {
    private final String service;
    private final int source;
    public long ttl;
    public JSONObject conf;
    public long fetchTime;

    public ServiceConfig(String service, int source) {
        this.service = service;
        this.source = source;
    }

    public String getService() {
        return service;
    }

    public JSONObject toJson() {
        try {
            // If conf is null, put drops the key, so fromJson of this output gives null.
            return new JSONObject().put("service", service).put("source", source).put("ttl", ttl)
                    .put("conf", conf).put("fetchTime", fetchTime);
        } catch (JSONException e) {
            // No value here is a double, so put has nothing to reject. The wrap only keeps the
            // checked exception out of the signature.
            throw new IllegalStateException(e);
        }
    }

    /** The config written by toJson; null for no or another JSON. */
    public static ServiceConfig fromJson(JSONObject json) {
        // A missing or empty service, or a conf that is not an object, means no config.
        if (json == null || json.optString("service").isEmpty() || json.optJSONObject("conf") == null) {
            return null;
        }
        // A missing source, ttl or fetchTime reads as 0.
        ServiceConfig config = new ServiceConfig(json.optString("service"), json.optInt("source"));
        config.ttl = json.optLong("ttl");
        config.conf = json.optJSONObject("conf");
        config.fetchTime = json.optLong("fetchTime");
        return config;
    }
}
