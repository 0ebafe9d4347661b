package com.qiniu.droid.rtc.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON building without checked exceptions.
 */
public class JsonUtils {

    /** Puts the value (a number, boolean, text, JSON value or null) under the name. */
    public static void put(JSONObject json, String name, Object value) {
        try {
            // A null value removes the name from json rather than storing JSON null.
            json.put(name, value);
        } catch (JSONException e) {
            // Only a null name or a non-finite number is refused; the field is then left out.
        }
    }
}
