package com.qiniu.droid.rtc.track;

import com.qiniu.droid.rtc.session.RtcError;
import com.qiniu.droid.rtc.signal.MessageType;

import org.json.JSONObject;

/**
 * When it runs, calls TrackManager.send with the message type, the RtcError, the int mode and the
 * JSON payload, in the same order they were captured.
 */
final class SendRunnable implements Runnable {
    private final TrackManager owner;
    private final MessageType request;
    private final RtcError session;
    private final int mode;
    private final JSONObject json;

    private SendRunnable(TrackManager owner, MessageType request, RtcError session, int mode, JSONObject json) {
        this.owner = owner;
        this.request = request;
        this.session = session;
        this.mode = mode;
        this.json = json;
    }

    public static Runnable create(TrackManager owner, MessageType request, RtcError session, int mode, JSONObject json) {
        return new SendRunnable(owner, request, session, mode, json);
    }

    @Override
    public void run() {
        owner.send(request, session, mode, json);
    }
}
