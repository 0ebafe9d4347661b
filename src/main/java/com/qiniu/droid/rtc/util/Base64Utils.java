package com.qiniu.droid.rtc.util;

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
            return new String(Base64.decode(text, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** A new random id, 32 hex digits. */
    public static String randomId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
