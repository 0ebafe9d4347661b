/*
 * Wraps delivery of one RtcResult to an EngineCallback's onResult as a Runnable. It is the success
 * counterpart of ErrorNotifyTask, so the call can be posted to another thread.
 */
package com.qiniu.droid.rtc.session;

import com.qiniu.droid.rtc.RtcResult;

final class ResultNotifyTask implements Runnable {
    private final EngineCallback callback;
    private final RtcResult result;

    private ResultNotifyTask(EngineCallback callback, RtcResult result) {
        this.callback = callback;
        this.result = result;
    }

    public static Runnable create(EngineCallback callback, RtcResult result) {
        return new ResultNotifyTask(callback, result);
    }

    @Override
    public void run() {
        callback.onResult(result);
    }
}
