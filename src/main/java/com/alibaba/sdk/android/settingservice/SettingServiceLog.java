/*
 * Hands out ILog loggers that forward debug and warning lines to Android's Log under a shared tag
 * prefix.
 */
package com.alibaba.sdk.android.settingservice;

import android.util.Log;

import com.alibaba.sdk.android.logger.ILog;

/**
 * The setting service's loggers, to Android's log under "SettingService.<tag>".
 */
public class SettingServiceLog {
    public static ILog getLogger(String tag) {
        // Tag "Http" gives the log tag "SettingService.Http". The name is built once and captured
        // by the returned logger.
        String name = "SettingService." + tag;
        return new ILog() {
            @Override
            public void d(String message) {
                Log.d(name, message);
            }

            @Override
            public void w(String message, Throwable error) {
                Log.w(name, message, error);
            }
        };
    }
}
