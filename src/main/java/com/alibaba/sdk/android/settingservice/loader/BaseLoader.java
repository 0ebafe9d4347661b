/*
 * Defines the shared state and entry point for configuration loaders: subclasses implement load
 * over a set of service names, and loadKeys turns varargs into that set.
 */
package com.alibaba.sdk.android.settingservice.loader;

import android.content.Context;

import com.alibaba.sdk.android.settingservice.model.ServiceConfig;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class BaseLoader {
    protected String appId;
    protected String sdkId;
    protected String appSecret;

    public BaseLoader(String appId, String sdkId) {
        this.appId = appId;
        this.sdkId = sdkId;
    }

    public abstract Map<String, ServiceConfig> load(Context context, Set<String> set);

    /**
     * Returns null without calling load when keys is null or empty; duplicate keys collapse in the
     * set, so "a", "a" asks load for one service.
     */
    public Map<String, ServiceConfig> loadKeys(Context context, String... keys) {
        if (keys != null && keys.length > 0) {
            Set<String> set = new HashSet<>();
            Collections.addAll(set, keys);
            return this.load(context, set);
        } else {
            return null;
        }
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }
}
