/*
 * Stand-in for the WebSocket client's event handler (websocket.android.client.core), which no
 * registry here serves: what a connection tells its user.
 */
package websocket.android.client.core;

public class WebSocketHandler {
    public void onOpen() {
    }

    public void onClose(int code, String reason) {
    }

    public void onTextMessage(String payload) {
    }
}
