/*
 * Stand-in for WebRTC (org.webrtc), a native media engine that cannot load here: key / value constraints of an offer or answer, and their JSON (this code's WebRTC build has it).
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaConstraints {
    public static class KeyValuePair {
        private final String key;
        private final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    public final List<KeyValuePair> mandatory = new ArrayList<>();
    public final List<KeyValuePair> optional = new ArrayList<>();

    /** True when a mandatory or optional pair has this key and the value "true". */
    boolean isTrue(String key) {
        for (List<KeyValuePair> pairs : List.of(mandatory, optional)) {
            for (KeyValuePair pair : pairs) {
                if (pair.getKey().equals(key)) {
                    return "true".equals(pair.getValue());
                }
            }
        }
        return false;
    }

    public String toJsonString() {
        return "{\"mandatory\":" + json(mandatory) + ",\"optional\":" + json(optional) + "}";
    }

    private static String json(List<KeyValuePair> pairs) {
        StringBuilder json = new StringBuilder("{");
        for (KeyValuePair pair : pairs) {
            json.append(json.length() > 1 ? "," : "").append('"').append(pair.getKey()).append("\":\"").append(pair.getValue()).append('"');
        }
        return json.append('}').toString();
    }
}
