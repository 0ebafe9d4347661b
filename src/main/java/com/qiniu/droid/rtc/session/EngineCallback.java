package com.qiniu.droid.rtc.session;

import com.qiniu.droid.rtc.RtcResult;

/**
 * What the engine tells its user: errors and results.
 */
public interface EngineCallback extends ErrorCallback {
    /**
     * Errors come through the inherited ErrorCallback.
     */
    void onResult(RtcResult result);
}
