package com.qiniu.droid.rtc.report;

import org.webrtc.Logging;

/**
 * The RTC part's reports of what went wrong.
 */
public class ErrorReporter {
    private static final String TAG = "ErrorReporter";
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    /** Reports an error of the signalling connection. */
    public void report(String error) {
        Logging.e(TAG, "signal error: " + error);
    }
}
