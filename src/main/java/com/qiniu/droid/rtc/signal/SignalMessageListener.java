package com.qiniu.droid.rtc.signal;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * Receives server messages of the types it was registered for.
 */
public interface SignalMessageListener {
  void onMessage(@NonNull MessageType message, JSONObject payload);
}
