/*
 * Captures a message type and its JSON data and hands both to the owner's handleMessage when run,
 * so the call can be deferred to another thread.
 */
package com.qiniu.droid.rtc.track;

import com.qiniu.droid.rtc.signal.MessageType;

import org.json.JSONObject;

final class ReportRunnable implements Runnable {
    private final TrackManager owner;
    private final MessageType type;
    private final JSONObject data;

    private ReportRunnable(TrackManager owner, MessageType type, JSONObject data) {
        this.owner = owner;
        this.type = type;
        this.data = data;
    }

    public static Runnable create(TrackManager owner, MessageType type, JSONObject data) {
        return new ReportRunnable(owner, type, data);
    }

    @Override
    public void run() {
        owner.handleMessage(type, data);
    }
}
