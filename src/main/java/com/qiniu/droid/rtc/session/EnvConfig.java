package com.qiniu.droid.rtc.session;

import android.content.Context;

import com.qiniu.droid.rtc.util.Base64Utils;

import org.webrtc.Logging;

public class EnvConfig {
    /**
     * Test environment is chosen per context; anything else goes to the production endpoint.
     */
    public static String getServerUrl(Context context) {
        if (Base64Utils.isTestEnv(context)) {
            Logging.w("evn", "using testing env.");
            return "http://10.200.20.28:3002";
        }
        return "https://rtc.qiniuapi.com";
    }
}
