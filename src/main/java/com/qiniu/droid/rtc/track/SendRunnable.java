/*
 * Captures every argument of a TrackManager send call (a message type, an error, a mode and a JSON
 * message) and replays them unchanged when run, so a send can be queued for another thread. The
 * static create method returns it typed as a plain Runnable.
 */
package com.qiniu.droid.rtc.track;

import com.qiniu.droid.rtc.session.RtcError;
import com.qiniu.droid.rtc.signal.MessageType;

import org.json.JSONObject;

final class SendRunnable implements Runnable {
    private final TrackManager owner;
    private final MessageType type;
    private final RtcError error;
    private final int mode;
    private final JSONObject message;

    private SendRunnable(TrackManager owner, MessageType type, RtcError error, int mode, JSONObject message) {
        this.owner = owner;
        this.type = type;
        this.error = error;
        this.mode = mode;
        this.message = message;
    }

    public static Runnable create(TrackManager owner, MessageType type, RtcError error, int mode, JSONObject message) {
        return new SendRunnable(owner, type, error, mode, message);
    }

    @Override
    public void run() {
        owner.send(type, error, mode, message);
    }
}
