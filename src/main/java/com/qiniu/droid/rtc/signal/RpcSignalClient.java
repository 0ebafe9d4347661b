/*
 * Tracks outstanding request/response exchanges and routes incoming signaling messages.
 * addPendingRpc makes sure the payload carries an rpc id, records the request under that id and
 * schedules a timeout on a private handler thread. dispatchMessage matches a reply by its id,
 * cancels the timeout and hands the reply's code and error to the request's callback; any other
 * message goes to the listeners registered for its type. If the timeout fires first, the callback
 * gets an error with no payload. clearTimeouts cancels every pending timer, and shutdown stops the
 * thread.
 */
package com.qiniu.droid.rtc.signal;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.qiniu.droid.rtc.session.RtcError;
import com.qiniu.droid.rtc.util.Base64Utils;
import com.qiniu.droid.rtc.util.JsonUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.webrtc.Logging;

class RpcSignalClient {

  private static final String TAG = "RTCSignalClient-MP";

  /**
   * Keyed by rpc id; an entry lives until a matching reply arrives, its timeout fires, or
   * clearTimeouts runs.
   */
  private Map<String, RpcTimeoutTask> pendingRpcs = new HashMap<>();
  private Map<MessageType, ListenerSet> listenersByType = new HashMap<>();

  private Handler handler;

  private final SignalObserver listener;

  /**
   * Messages of these types are dropped before any matching, so a pending request of such a type
   * can only end by timeout.
   */
  @NonNull
  @VisibleForTesting
  private Set<MessageType> ignoredTypes;

  RpcSignalClient(SignalObserver listener, @NonNull Set<MessageType> timeoutIgnored) {
    HandlerThread signalHandlerThread = new HandlerThread("RTCSignalClient-MP");
    signalHandlerThread.start();
    handler = new Handler(signalHandlerThread.getLooper());
    this.listener = listener;
    this.ignoredTypes = timeoutIgnored;
  }

  @WorkerThread
  void addPendingRpc(MessageType type, JSONObject payload, SignalResponseCallback callback, long timeout) {
    RpcTimeoutTask task = new RpcTimeoutTask(type, payload, callback);
    // The task constructor may have written a generated id into the payload, so the key stored
    // here is the id the payload now carries.
    handler.postDelayed(task, timeout);
    pendingRpcs.put(task.getRpcId(), task);
  }

  @WorkerThread
  void dispatchMessage(@NonNull MessageType type, @NonNull JSONObject payload) {

    String rpcId = payload.optString("rpcid");
    // skip for time out mock test.
    // only happen in unit test.
    if (ignoredTypes.contains(type)) {
      Logging.w(TAG, "skip for timeOutMock test. only happen in unit test. " + type.getValue());
      return;
    }

    // A matching reply goes only to its request's callback and never to the listeners registered
    // for its type.
    if (!TextUtils.isEmpty(rpcId) && pendingRpcs.containsKey(rpcId)) {
      RpcTimeoutTask task = pendingRpcs.get(rpcId);
      handler.removeCallbacks(task);
      pendingRpcs.remove(rpcId);

      // Missing fields default to 0 and an empty string, so a reply without "code" yields an
      // RtcError with code 0.
      int code = payload.optInt("code");
      String errorInfo = payload.optString("error");
      RtcError error = new RtcError(code, errorInfo);
      task.callback.onResponse(task.getType(), error, payload);
    } else if (listenersByType.containsKey(type)) {
      for (SignalMessageListener msgListener : listenersByType.get(type)) {
        msgListener.onMessage(type, payload);
      }
    } else {
      Logging.w(TAG, "no message handler.");
    }
  }

  @WorkerThread
  void addListener(Set<MessageType> messages, SignalMessageListener listener) {
    for (MessageType msg : messages) {
      ListenerSet set = listenersByType.get(msg);
      if (set == null) {
        set = new ListenerSet();
        listenersByType.put(msg, set);
      }
      set.add(listener);
    }
  }

  @WorkerThread
  void removeListener(SignalMessageListener listener) {
    for (ListenerSet set : listenersByType.values()) {
      set.remove(listener);
    }
  }

  @WorkerThread
  void clearTimeouts() {
    Logging.d(TAG, "clearTimeoutChecker()");
    for (RpcTimeoutTask task : pendingRpcs.values()) {
      handler.removeCallbacks(task);
    }
    pendingRpcs.clear();
  }

  void shutdown() {
    handler.getLooper().quit();
  }

  private static class ListenerSet extends HashSet<SignalMessageListener> {
  }

  // send rpc timeout runnable
  private class RpcTimeoutTask implements Runnable {
    private String rpcId;
    private SignalResponseCallback callback;
    private MessageType type;
    private JSONObject payload;

    RpcTimeoutTask(MessageType type, JSONObject payload, SignalResponseCallback callback) {
      this.rpcId = payload.optString("rpcid");
      this.type = type;
      this.payload = payload;
      this.callback = callback;

      // With no rpcid present, "android-" plus a random id is written into the caller's own
      // JSONObject.
      if (TextUtils.isEmpty(rpcId)) {
        rpcId = "android-" + Base64Utils.randomId();
        JsonUtils.put(payload, "rpcid", rpcId);
      }
    }

    @Override
    public void run() {
      String errorMsg = "signal " + type.getValue() + " timeout";
      Logging.d(TAG, errorMsg);
      RtcError error = new RtcError(20102, errorMsg);

      if (callback != null) {
        callback.onResponse(type, error, null);
      }
      // Once the entry is removed here, a late reply with this id falls through to the type
      // listeners instead.
      pendingRpcs.remove(rpcId);
    }

    MessageType getType() {
      return type;
    }

    String getRpcId() {
      return rpcId;
    }
  }
}
