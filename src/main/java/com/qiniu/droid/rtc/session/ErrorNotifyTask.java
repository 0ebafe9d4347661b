/*
 * Wraps delivery of one RtcError to an EngineCallback as a Runnable. The report can then be posted
 * to whichever thread or executor runs it.
 */
package com.qiniu.droid.rtc.session;

final class ErrorNotifyTask implements Runnable {
    private final EngineCallback callback;
    private final RtcError error;

    private ErrorNotifyTask(EngineCallback callback, RtcError error) {
        this.callback = callback;
        this.error = error;
    }

    public static Runnable create(EngineCallback callback, RtcError error) {
        return new ErrorNotifyTask(callback, error);
    }

    @Override
    public void run() {
        callback.onError(error);
    }
}
