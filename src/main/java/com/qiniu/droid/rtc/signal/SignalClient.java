/*
 * Contract for a signaling connection: connect with a token, send messages with or without a reply
 * callback and optional timeout, and register listeners for each message type.
 */
package com.qiniu.droid.rtc.signal;

import java.util.Set;

import org.json.JSONObject;

public interface SignalClient {

  void send(MessageType type, JSONObject payload);

  // Send a request and receive response.
  void sendWithCallback(MessageType type, JSONObject payload, SignalResponseCallback callback);

  // Send a request and receive response.
  void sendWithTimeout(MessageType type, JSONObject payload, SignalResponseCallback callback, long timeout);

  void connect(String token);

  void addListener(Set<MessageType> messages, SignalMessageListener consumer);

  void removeListener(SignalMessageListener consumer);

  void setAutoReconnect(boolean autoReconnect);

  boolean isConnected();

  void close();
}
