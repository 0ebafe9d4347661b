package com.qiniu.droid.rtc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Base64 texts and ids of the RTC part.
 */
public class Base64Utils {

    /**
     * A base64url text (a JWT's part, padding left out) as UTF-8; null when it is no base64.
     */
    public static String decode(String text) {
        try {
            // URL_SAFE reads '-' and '_' where standard base64 has '+' and '/'. Bad input throws
            // IllegalArgumentException, which becomes null.
            return new String(Base64.decode(text, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** A new random id, 32 hex digits. */
    public static String randomId() {
        // A UUID's 36 characters less its four dashes leave 32 hex digits; randomUUID is random,
        // not sequential.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The RTC part's settings, in the app's preferences "rtc_settings". */
    private static SharedPreferences settings(Context context) {
        // MODE_PRIVATE keeps the file to this app. Every getter looks the preferences up again, so
        // a written value shows on the next call.
        return context.getSharedPreferences("rtc_settings", Context.MODE_PRIVATE);
    }

    /** Setting "test_env": the test environment's server instead of the real one. */
    public static boolean isTestEnv(Context context) {
        // False when the setting was never written.
        return settings(context).getBoolean("test_env", false);
    }

    /** Setting "server_url": the RTC server's address (QoS records go there), or "" for the given ones. */
    public static String getServerUrl(Context context) {
        return settings(context).getString("server_url", "");
    }

    /** Setting "beauty_config": the beauty filter's configuration. */
    public static String getBeautyConfig(Context context) {
        return settings(context).getString("beauty_config", "");
    }

    /** Setting "beauty_disabled": the beauty filter off. */
    public static boolean isBeautyDisabled(Context context) {
        return settings(context).getBoolean("beauty_disabled", false);
    }
}
