/*
 * Connects to a signaling server whose WebSocket URL is read from the payload section of a
 * three-part access token, then exchanges text messages of the form "type=json" over a
 * WebSocketChannel. Public calls such as connect, send, listener changes and close only post work
 * to a private HandlerThread, and the channel's callbacks are posted there too, so the channel,
 * the URL and the dispatcher are only used from that thread. Requests register a pending RPC with
 * the dispatcher before their text is sent. Incoming PINGs get a PONG, a successful AUTH_RES marks
 * the channel authorized, and parsed messages go to the dispatcher. A socket that closes without a
 * local close is reconnected one second later.
 */
package com.qiniu.droid.rtc.signal;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import com.qiniu.droid.rtc.util.Base64Utils;
import com.qiniu.droid.rtc.util.JsonUtils;
import com.qiniu.droid.rtc.report.ErrorReporter;
import com.qiniu.droid.rtc.session.RtcError;
import com.qiniu.droid.rtc.track.WebSocketChannel;
import com.qiniu.droid.rtc.track.WebSocketObserver;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.Logging;

public class SignalClient2 implements WebSocketObserver, SignalClient {
    private static final String TAG = "RTCSignalClient";

    /**
     * Debug switches: with all three false, only message types are logged, never payloads, and
     * PING and PONG traffic is not logged.
     */
    private static final Boolean LOG_SEND_PAYLOAD = false;
    private static final Boolean LOG_RECV_PAYLOAD = false;
    private static final Boolean LOG_ALL_MESSAGES = false;

    // Handler of the worker thread that runs all signaling work
    private final Handler handler;
    // For push/pop responseHandler.
    final RpcSignalClient dispatcher;
    /**
     * May be null; every place that calls it checks for null first.
     */
    final SignalObserver listener;
    private String accessToken;
    @VisibleForTesting
    boolean mockTest = false;

    /**
     * Message types in this set still register their pending RPC but are dropped in sendRaw, so
     * unit tests can force response timeouts; the same set is handed to the dispatcher.
     */
    @NonNull
    @VisibleForTesting
    private Set<MessageType> mockTimeoutTypes = new HashSet<MessageType>();


    /**
     * Written by parseAccessToken on the handler thread before each connect attempt and reused by
     * scheduled reconnects.
     */
    String signalingUrl;

    /**
     * Created lazily by establishConnection and reused for reconnects; it stays null in mock mode
     * because no connection is made.
     */
    WebSocketChannel channel;

    /**
     * Set on the handler thread by closeConnection or onRemoteClosed and cleared by connect;
     * volatile because the send methods read it on caller threads.
     */
    volatile boolean closed;

    /**
     * Read only in onClosed after a local close, where it decides whether the listener hears about
     * the final close.
     */
    volatile boolean autoReconnect;

    /**
     * With mock set, connect parses the token but never opens a socket, and sends run without a
     * channel.
     */
    SignalClient2(boolean mock, SignalObserver listener) {
        this.mockTest = mock;
        this.listener = listener;
        // Each client owns one HandlerThread. All signaling state is touched only from it, and
        // destroy() quits its looper.
        HandlerThread handlerThread = new HandlerThread("RTCSignalClient");
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
        this.dispatcher = new RpcSignalClient(listener, mockTimeoutTypes);
        this.closed = false;
        this.autoReconnect = true;
    }

    public SignalClient2(SignalObserver listener) {
        this(false, listener);
    }

    @Override
    public void connect(String token) {
        Logging.d(TAG, "connect()");

        // These fields are written before posting, so the worker task reads the new token, and
        // later sends already pass their closed check.
        accessToken = token;
        closed = false;
        autoReconnect = true;

        // The token is parsed on the handler thread; any non-zero error code goes to
        // listener.onError and no connection is attempted.
        handler.post(() -> {
            RtcError error = parseAccessToken();
            if (error.getErrorCode() != 0) {
                notifyError(error);
                return;
            }

            Logging.d(TAG, "connect to vdn : " + signalingUrl);
            if (!mockTest) {
                establishConnection();
            } else {
                Logging.d(TAG, "skip connection for mock test!");
            }
        });

    }

    @Override
    public boolean isConnected() {
        // Only an AUTHORIZED channel counts, so a socket that is open but has not yet received a
        // successful AUTH_RES returns false here.
        return !closed && channel != null && channel.getState() == WebSocketChannel.ConnectionState.AUTHORIZED;
    }

    final boolean isSocketConnected() {
        return !closed && channel != null && channel.getState() == WebSocketChannel.ConnectionState.CONNECTED;
    }

    @Override
    public void close() {
        // The flag stays true, so when the socket later reports its close, onClosed passes it on
        // to the listener.
        setAutoReconnect(true);
    }

    @Override
    public void setAutoReconnect(boolean autoReconnect) {
        // After a close this returns at once and does not block, so the flag keeps its previous
        // value.
        if (closed) {
            return;
        }

        this.autoReconnect = autoReconnect;

        Logging.d(TAG, "disconnect()");
        final CountDownLatch completionLatch = new CountDownLatch(1);
        // Queued sends and any scheduled reconnect are dropped, so closeConnection is the next
        // task to run.
        handler.removeCallbacksAndMessages(null);
        handler.post(() -> {
            closeConnection();
            completionLatch.countDown();
        });
        try {
            // Blocks the caller until closeConnection has run, so this must not be called on the
            // handler thread itself, where the posted task could never run; on interrupt it
            // returns without waiting.
            completionLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void destroy() {
        Logging.d(TAG, "destroy()");
        close();
        // Quitting the looper after close means later posts, including socket callbacks, are not
        // run.
        handler.getLooper().quit();
        dispatcher.shutdown();
    }

    @Override
    public void sendWithCallback(MessageType type, JSONObject body, SignalResponseCallback callback) {
        sendWithTimeout(type, body, callback, 5000L); // default 5s time out
    }

    @Override
    public void sendWithTimeout(MessageType type, JSONObject body, SignalResponseCallback callback, long timeout) {
        if (closed) {
            Logging.d(TAG, "websocket closed, skip send message " + type.getValue());
            return;
        }

        handler.post(() -> sendMessageInternal(type, body, callback, timeout));
    }

    @Override
    public void send(MessageType type, JSONObject body) {
        if (closed) {
            Logging.d(TAG, "websocket closed, skip send message " + type.getValue());
            return;
        }

        handler.post(() -> sendNotifyInternal(type, body));
    }

    @Override
    public void addListener(Set<MessageType> types, SignalMessageListener listener) {
        // Listener changes are posted so the dispatcher's listener table only changes on the
        // handler thread, in order with message dispatch.
        handler.post(() -> dispatcher.addListener(types, listener));
    }

    @Override
    public void removeListener(SignalMessageListener listener) {
        handler.post(() -> dispatcher.removeListener(listener));
    }

    private void notifyError(RtcError error) {
        if (listener != null) {
            listener.onError(error);
        }
    }

    @WorkerThread
    final void establishConnection() {
        Logging.d(TAG, "establishConnection()");

        if (channel == null) {
            channel = new WebSocketChannel(handler, this);
        }
        channel.connect(signalingUrl);
    }

    final void scheduleReconnect() {
        Logging.d(TAG, "scheduleAutoReConnecting()");
        // Runs 1000 ms later and rechecks its state then, because a local close or a socket that
        // is already connected may have happened meanwhile; onReconnecting is still reported when
        // the channel is null.
        handler.postDelayed(() -> {
            if (closed) {
                return;
            }

            if (isSocketConnected()) {
                return;
            }

            if (channel != null) {
                channel.connect(signalingUrl);
            } else {
                Logging.w(TAG, "auto reconnect error. expect happened in MockTest, if not, please check!!!");
            }
            if (listener != null) {
                listener.onReconnecting();
            }
        }, 1000);
    }

    @WorkerThread
    final void closeConnection() {
        Logging.d(TAG, "closeConnectionInternal()");

        // close the channel
        if (closed) {
            return;
        }
        // Set before the disconnect message goes out, so sends that are queued or arrive later
        // fail their closed checks.
        closed = true;

        if (channel == null) {
            return;
        }

        // send DISCONNECT message
        JSONObject payload = new JSONObject();
        JsonUtils.put(payload, "code", 0);
        JsonUtils.put(payload, "error", "0");
        String disconnectMsg = buildMessage("disconnect", payload);

        channel.disconnect(disconnectMsg, false);

    }


    @WorkerThread
    private void onRemoteClosed() {
        Logging.d(TAG, "onRemoveCloseInternal()");

        // close the channel
        if (closed) {
            return;
        }
        // Because closed is now set, the resulting onClosed reports to the listener instead of
        // scheduling a reconnect.
        closed = true;

        if (channel == null) {
            return;
        }

        // Drops the socket at once and sends no disconnect message back, unlike closeConnection.
        channel.disconnectNow();
    }

    @WorkerThread
    final void sendNotifyInternal(MessageType type, JSONObject payload) {
        if (closed) {
            Logging.e(TAG, "sendNotify, Error: Closed!");
            return;
        }

        // In mock mode a null channel is allowed; sendRaw then only logs.
        if (!mockTest && channel == null) {
            Logging.e(TAG, "sendNotify, Error: WebSocket is null!");
            return;
        }

        String msg = buildMessage(type.getValue(), payload);
        sendRaw(type, msg);
    }

    @WorkerThread
    final void sendMessageInternal(MessageType type, JSONObject payload, SignalResponseCallback callback, long timeout) {
        if (closed) {
            Logging.e(TAG, "sendMessage, Error: Closed!");
            return;
        }

        if (!mockTest && channel == null) {
            Logging.e(TAG, "sendMessage, Error: WebSocket is null!");
            return;
        }

        // push callback before sending
        dispatcher.addPendingRpc(type, payload, callback, timeout);

        String msg = buildMessage(type.getValue(), payload);
        sendRaw(type, msg);
    }

    @WorkerThread
    private void sendRaw(MessageType typeId, String msg) {
        if (mockTimeoutTypes.contains(typeId)) {
            Logging.w(TAG, "skip for timeOutMock test. only happen in unit test. " + typeId.getValue());
            return;
        }
        if (LOG_ALL_MESSAGES || typeId != MessageType.PONG) {
            Logging.d(TAG, "C->WSS: " + typeId.getValue()
                    + (LOG_SEND_PAYLOAD ? ", msg: " + msg : ""));
        }
        if (channel != null) {
            // AUTH goes through sendNow while every other type goes through send, since
            // isConnected() counts only an AUTHORIZED channel as connected.
            if (typeId == MessageType.AUTH) {
                channel.sendNow(msg);
            } else {
                channel.send(msg);
            }
        } else {
            Logging.e(TAG, "send msg without webSocketChannel ready. only happen in unit test.");
        }
    }


    @WorkerThread
    final RtcError parseAccessToken() {
        // Every token failure returns the same code, 20110, with a different message; a returned
        // code of 0 means success.
        if (accessToken == null) {
            Logging.e(TAG, "parseAccessToken error: accessToken is null!");
            return new RtcError(20110, "parseAccessToken error: accessToken is null!");
        }

        // the accessToken is a jwt with three sections: head, payload and signature.
        // each section is separated by '.'
        String[] sections = accessToken.split("\\.");
        if (sections.length != 3) {
            Logging.e(TAG, "parseAccessToken error: accessToken does not match the rules that have been agreed!");
            return new RtcError(20110, "parseAccessToken error: accessToken does not match the rules that have been agreed!");
        }

        // decode the section of the payload
        String payloadStr = Base64Utils.decode(sections[1]);
        if (payloadStr == null) {
            Logging.e(TAG, "parseAccessToken error: accessToken contain illegal characters!");
            return new RtcError(20110, "parseAccessToken error: accessToken contain illegal characters!");
        }

        try {
            // set vdn address
            JSONObject payload = new JSONObject(payloadStr);
            // optString does not throw on a missing key, so only a payload that is not valid JSON
            // reaches the catch.
            signalingUrl = payload.optString("signalingurl2");
        } catch (JSONException e) {
            String errorMsg = "parseAccessToken error: " + e.getMessage();
            Logging.e(TAG, errorMsg);
            return new RtcError(20110, errorMsg);
        }

        return new RtcError(0, null);
    }

    private String buildMessage(String msgType, JSONObject body) {
        // A type value of x and an empty body give the text x={}.
        return msgType + "=" + body.toString();
    }

    private void sendPong() {
        send(MessageType.PONG, new JSONObject());
    }

    @WorkerThread
    final void processMessage(String message) {
        // Splits at the first '=', so the payload may contain '='. An index of -1 (no '=') or 0
        // (empty type) is rejected.
        int index = message.indexOf("=");
        if (index <= 0) {
            Logging.e(TAG, "vdn msg is error!");
            return;
        }
        String msgTypeString = message.substring(0, index);
        String payloadString = message.substring(index + 1);

        MessageType msgType = MessageType.fromValue(msgTypeString);
        if (msgType == null) {
            Logging.i(TAG, "unknown msg type: " + msgTypeString);
            return;
        }

        if (LOG_ALL_MESSAGES || msgType != MessageType.PING) {
            Logging.d(TAG, "WSS->C: msg type = " + msgTypeString + (LOG_RECV_PAYLOAD ? ", value = " + payloadString : ""));
        }

        // PING is answered before its payload is parsed, so a malformed PING payload is never
        // checked.
        if (msgType == MessageType.PING) {
            sendPong();
            return;
        }

        try {
            JSONObject payload = new JSONObject(payloadString);
            // optInt gives 0 when "code" is missing, so a missing code counts as success for both
            // AUTH_RES and DISCONNECT.
            int code = payload.optInt("code");

            Runnable dispatchTaskAfterExceptions = () -> dispatcher.dispatchMessage(msgType, payload);

            // The channel is marked authorized before dispatch, so handlers of AUTH_RES already
            // see isConnected() return true.
            if (msgType == MessageType.AUTH_RES) {
                if (code == 0 && channel != null) {
                    channel.markAuthorized();
                }
            } else if (msgType == MessageType.DISCONNECT) {
                // vdn closed error code
                if (code != 0) {
                    // Only a non-zero DISCONNECT code closes the socket here; a zero code is just
                    // dispatched.
                    onRemoteClosed();
                }
            }

            // Every message that parses, including AUTH_RES and DISCONNECT, reaches the dispatcher
            // after the state changes above.
            dispatchTaskAfterExceptions.run();
        } catch (JSONException e) {
            // A payload that is not valid JSON is logged and dropped, so no listener or pending
            // RPC sees it.
            String errorMsg = "processMessage error: " + e.getMessage();
            Logging.e(TAG, errorMsg);
        }
    }

    @Override
    public void onMessage(String message) {
        // Channel callbacks are posted so message handling stays on the handler thread, in arrival
        // order.
        handler.post(() -> processMessage(message));
    }

    @Override
    public void onOpen() {
        Logging.d(TAG, "WebSocket open");
        handler.post(() -> {
            if (listener != null) {
                listener.onConnected();
            }
        });
    }

    @Override
    public void onClosed(int code, String reason) {
        Logging.w(TAG, "WebSocket closed, code: " + code + " ,reason: " + reason);
        handler.post(() -> {
            // clear pending RPCs
            dispatcher.clearTimeouts();

            // A close not started locally triggers a reconnect. After a local or remote close, the
            // listener hears of it only while autoReconnect is true, so setAutoReconnect(false)
            // closes without telling the listener.
            if (!closed) {
                // auto reconnect
                scheduleReconnect();
            } else {
                if (autoReconnect) {
                    if (listener != null) {
                        listener.onClosed(code, reason);
                    }
                }
            }
        });
    }

    @Override
    public void onError(String error) {
        Logging.e(TAG, "WebSocket error： " + error);
        handler.post(() -> {
            // Socket errors are reported with code 20100 and to ErrorReporter, but they change
            // neither the closed state nor reconnection.
            notifyError(new RtcError(20100, "WebSocket error: " + error));
            ErrorReporter.getInstance().report(error);
        });
    }

}
