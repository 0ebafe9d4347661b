/*
 * Wraps a WebSocket connection in a small state machine that runs on one handler thread. The
 * channel moves from NEW or CLOSED to CONNECTED when the socket opens, to AUTHORIZED when
 * markAuthorized is called, and to CLOSED on disconnect or close. Messages sent before
 * authorization are queued, and markAuthorized flushes them in order; in ERROR or CLOSED they are
 * dropped. Socket callbacks are reposted to the handler so that state changes and observer calls
 * happen there, while the closed flag is shared under closeLock so disconnect can wait for the
 * close event.
 */
package com.qiniu.droid.rtc.track;

import android.os.Handler;

import java.util.LinkedList;

import org.webrtc.Logging;

import websocket.android.client.core.WebSocketConnection;
import websocket.android.client.core.WebSocketHandler;
import websocket.android.client.core.api.WebSocket;
import websocket.android.client.core.exceptions.WebSocketException;

public class WebSocketChannel extends WebSocketHandler {

  private static final String TAG = "WebSocketChannel";

  private final Handler handler;
  private WebSocketObserver listener;

  private WebSocket socket;
  private String url;
  private ConnectionState state;
  /**
   * Guards closed, which is written both from the socket's callback thread and from the handler
   * thread.
   */
  private final Object closeLock = new Object();
  private boolean closed;
  // WebSocket send queue. Messages are added to the queue when WebSocket
  // client is not ready to send them immediately.
  private final LinkedList<String> pendingMessages;

  public WebSocketChannel(Handler handler, WebSocketObserver observer) {
    this.handler = handler;
    this.listener = observer;
    socket = new WebSocketConnection();
    pendingMessages = new LinkedList<String>();
    state = ConnectionState.NEW;
  }

  public ConnectionState getState() {
    return state;
  }

  public void connect(final String url) {

    checkThread();
    // Connecting is allowed only from NEW or CLOSED; in ERROR this call just logs, so disconnect
    // first to reach CLOSED.
    if (state != ConnectionState.NEW && state != ConnectionState.CLOSED) {
      Logging.e(TAG, "WebSocket is already connected.");
      return;
    }

    this.url = url;

    // Reset before connecting so the next onClose is not discarded as a duplicate and a later
    // disconnect can wait on it.
    synchronized (closeLock) {
      closed = false;
    }

    Logging.d(TAG, "Connecting WebSocket");

    try {
      this.socket.connect(this.url, this);
    } catch (WebSocketException e) {
      reportError("WebSocket connection error: " + e.getMessage());
    }
  }

  public void markAuthorized() {
    state = ConnectionState.AUTHORIZED;
    // Send any previously accumulated messages.
    for (String sendMessage : pendingMessages) {
      sendNow(sendMessage);
    }
    pendingMessages.clear();
  }

  public void disconnect(String message, boolean waitForComplete) {
    checkThread();
    Logging.i(TAG, "Disconnect WebSocket. State: " + state);
    // An authorized socket first sends the given message, then drops to CONNECTED so the branch
    // below closes it.
    if (state == ConnectionState.AUTHORIZED) {
      send(message);
      state = ConnectionState.CONNECTED;
    }
    if (state == ConnectionState.CONNECTED || state == ConnectionState.ERROR) {
      this.socket.disconnect();
      state = ConnectionState.CLOSED;
      // Wait for websocket close event.
      if (waitForComplete) {
        synchronized (closeLock) {
          // The break ends the loop after the first wait, so the caller blocks at most about 500
          // ms even without a close event; only an interrupt repeats the wait.
          while (!closed) {
            try {
              closeLock.wait(500);
              break;
            } catch (InterruptedException e) {
              Logging.e(TAG, "Wait error: " + e.toString());
            }
          }
        }
      }
    }
    Logging.i(TAG, "Disconnecting WebSocket done.");
  }

  public void disconnectNow() {
    checkThread();
    Logging.i(TAG, "Disconnect WebSocket. State: " + state);
    // Unlike disconnect, this sends no final message and does not wait for the close event.
    if (state == ConnectionState.CONNECTED || state == ConnectionState.AUTHORIZED || state == ConnectionState.ERROR) {
      this.socket.disconnect();
      state = ConnectionState.CLOSED;
    }
    Logging.i(TAG, "Disconnecting WebSocket done.");
  }

  public void send(String message) {
    checkThread();
    switch (state) {
      case NEW:
      case CONNECTED:
        // Store outgoing messages and send them after websocket client is authorized.
        pendingMessages.add(message);
        return;
      case ERROR:
      case CLOSED:
        Logging.e(TAG, "WebSocket send() in error or closed. state : " + state);
        return;
      case AUTHORIZED:
        sendNow(message);
        break;
    }
  }

  public void sendNow(String message) {
    this.socket.sendTextMessage(message);
  }

  private void reportError(final String message) {
    Logging.e(TAG, message);
    handler.post(new Runnable() {
      @Override
      public void run() {
        // Only the first error reaches the observer; later ones arriving while in ERROR are only
        // logged.
        if (state != ConnectionState.ERROR) {
          state = ConnectionState.ERROR;
          listener.onError(message);
        }
      }
    });
  }

  private void checkThread() {
    if (Thread.currentThread() != handler.getLooper().getThread()) {
      throw new IllegalStateException("WebSocket method is not called on valid thread");
    }
  }

  @Override
  public void onOpen() {
    Logging.d(TAG, "WebSocket connection opened");
    handler.post(new Runnable() {
      @Override
      public void run() {
        state = ConnectionState.CONNECTED;
        listener.onOpen();
      }
    });
  }

  @Override
  public void onClose(final int code, final String reason) {
    Logging.d(TAG, "WebSocket connection closed. Code: " + code + ". Reason: " + reason + ". State: " + state);
    synchronized (closeLock) {
      // A repeated close callback is ignored, so the observer hears onClosed once per connection.
      if (closed) {
        Logging.d(TAG, "WebSocket connection has closed, so discarded it");
        return;
      }
      closed = true;
      // Notify about websocket close event.
      closeLock.notify();
    }

    handler.post(new Runnable() {
      @Override
      public void run() {
        state = ConnectionState.CLOSED;
        listener.onClosed(code, reason);
      }
    });
  }

  @Override
  public void onTextMessage(final String message) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        // The check runs when the post executes on the handler thread, so text that arrives after
        // a close or error is discarded.
        if (state == ConnectionState.CONNECTED || state == ConnectionState.AUTHORIZED) {
          listener.onMessage(message);
        }
      }
    });
  }

  public enum ConnectionState {NEW, CONNECTED, AUTHORIZED, CLOSED, ERROR}
}
