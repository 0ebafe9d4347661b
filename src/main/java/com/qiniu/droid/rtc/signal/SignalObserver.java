package com.qiniu.droid.rtc.signal;

import com.qiniu.droid.rtc.session.ErrorCallback;

/**
 * Connection lifecycle events for a signaling client, plus inherited error reporting.
 */
public interface SignalObserver extends ErrorCallback {

  void onConnected();

  void onClosed(int code, String reason);

  void onReconnecting();
}
