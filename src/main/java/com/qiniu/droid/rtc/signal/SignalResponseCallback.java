package com.qiniu.droid.rtc.signal;

import androidx.annotation.NonNull;

import com.qiniu.droid.rtc.session.RtcError;

import org.json.JSONObject;

/**
 * Receives a request's outcome; on timeout the payload is null and the error describes the
 * failure.
 */
public interface SignalResponseCallback {
  void onResponse(@NonNull MessageType type, @NonNull RtcError error, JSONObject payload);
}
