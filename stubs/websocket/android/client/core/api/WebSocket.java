/*
 * Stand-in for the WebSocket client API (websocket.android.client.core), which no registry here
 * serves: the members the RTC signalling channel calls; okhttp's WebSocket does the work.
 */
package websocket.android.client.core.api;

import websocket.android.client.core.WebSocketHandler;
import websocket.android.client.core.exceptions.WebSocketException;

public interface WebSocket {
    void connect(String url, WebSocketHandler handler) throws WebSocketException;

    void disconnect();

    void sendTextMessage(String message);
}
