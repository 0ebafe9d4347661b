package com.qiniu.droid.rtc.track;

/**
 * Events WebSocketChannel delivers on its handler thread: open, close, text and error.
 */
public interface WebSocketObserver {
  void onOpen();

  void onClosed(int code, String reason);

  void onMessage(final String message);

  void onError(final String message);
}
