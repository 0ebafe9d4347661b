/*
 * Stand-in for the WebSocket client's exception (websocket.android.client.core), which no registry
 * here serves.
 */
package websocket.android.client.core.exceptions;

public class WebSocketException extends Exception {
    public WebSocketException(String message) {
        super(message);
    }
}
