/*
 * Stand-in for the WebSocket client's connection (websocket.android.client.core), which no registry
 * here serves: okhttp's WebSocket does the work. A failure is told as a close (code 1006), the way
 * the socket ends without a close frame; frames sent before the open are queued by okhttp. With no
 * socket (a connect that failed at once), a disconnect or a send does nothing.
 */
package websocket.android.client.core;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocketListener;
import websocket.android.client.core.api.WebSocket;
import websocket.android.client.core.exceptions.WebSocketException;

public class WebSocketConnection implements WebSocket {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private okhttp3.WebSocket socket;

    @Override
    public void connect(String url, WebSocketHandler handler) throws WebSocketException {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            throw new WebSocketException(e.getMessage());
        }
        socket = CLIENT.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(okhttp3.WebSocket webSocket, Response response) {
                handler.onOpen();
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, String text) {
                handler.onTextMessage(text);
            }

            @Override
            public void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
                webSocket.close(code, null);
            }

            @Override
            public void onClosed(okhttp3.WebSocket webSocket, int code, String reason) {
                handler.onClose(code, reason);
            }

            @Override
            public void onFailure(okhttp3.WebSocket webSocket, Throwable t, Response response) {
                handler.onClose(1006, String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    public void disconnect() {
        if (socket != null) {
            socket.close(1000, null);
        }
    }

    @Override
    public void sendTextMessage(String message) {
        if (socket != null) {
            socket.send(message);
        }
    }
}
