package com.qiniu.droid.rtc.session;

import android.content.Context;

import com.qiniu.droid.rtc.util.Base64Utils;

import org.webrtc.Logging;

public class EnvConfig {
    /**
     * The server that the RTC settings name; else the test environment, chosen per context; anything
     * else goes to the production endpoint.
     */
    public static String getServerUrl(Context context) {
        String serverUrl = Base64Utils.getServerUrl(context);
        if (!serverUrl.isEmpty()) {
            return serverUrl;
        }
        if (Base64Utils.isTestEnv(context)) {
            Logging.w("evn", "using testing env.");
            return "http://10.200.20.28:3002";
        }
        return "https://rtc.qiniuapi.com";
    }
}
