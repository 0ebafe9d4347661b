/*
 * Stand-in for laravel-echo-android (net.mrbin99.laravelechoandroid), which no registry here
 * serves: the options of a connection to a Laravel Echo server, with only what this app uses.
 */
package net.mrbin99.laravelechoandroid;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class EchoOptions {
    public String host = "http://localhost:6001";
    public String authEndpoint = "/broadcasting/auth";
    public String eventNamespace = "App.Events";
    public Map<String, String> headers = new HashMap<>();

    /**
     * What a subscription sends as its auth: {"headers": {...}}.
     */
    public JSONObject getAuth() {
        try {
            return new JSONObject().put("headers", new JSONObject(headers));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
