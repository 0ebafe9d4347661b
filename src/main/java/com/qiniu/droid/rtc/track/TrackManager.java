package com.qiniu.droid.rtc.track;

import com.qiniu.droid.rtc.session.RtcError;
import com.qiniu.droid.rtc.signal.MessageType;

import org.json.JSONObject;

/**
 * What manages the tracks of a session, as the track runnables drive it.
 */
public interface TrackManager {
    void close();

    void stop();

    void reset();

    /**
     * Each incoming signalling message arrives here with its parsed type and JSON body.
     */
    void handleMessage(MessageType type, JSONObject message);

    void send(MessageType type, RtcError error, int mode, JSONObject message);
}
