package com.cylario.software.network;

import net.mrbin99.laravelechoandroid.EchoCallback;
import net.mrbin99.laravelechoandroid.EchoException;
import net.mrbin99.laravelechoandroid.EchoOptions;
import net.mrbin99.laravelechoandroid.channel.AbstractChannel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * A Laravel Echo channel on a socket.io socket: subscribes when made (and again after a reconnect),
 * hands on the events bound with listen, and unsubscribes.
 */
public class EchoChannel extends AbstractChannel {
    private final Socket socket;
    private final String name;
    private final EchoOptions options;
    /** The listeners that listen added to the shared socket, with their events. */
    private final Map<Emitter.Listener, String> listeners = new LinkedHashMap<>();

    /**
     * Kept as a field so unsubscribe can remove this exact listener with off.
     */
    private final Emitter.Listener resubscribe = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            subscribe();
        }
    };

    public EchoChannel(Socket socket, String name, EchoOptions options) {
        this.socket = socket;
        this.name = name;
        this.options = options;
        subscribe();
        // The subscribe is sent first; this listener sends it again after each reconnect.
        socket.on(Socket.EVENT_RECONNECT, resubscribe);
    }

    private JSONObject message() {
        try {
            // With org.json, a null auth leaves the "auth" key out rather than sending null.
            return new JSONObject().put("channel", name).put("auth", options.getAuth());
        } catch (JSONException e) {
            // put throws only for a null key or a non-finite number; this turns that into an
            // unchecked error.
            throw new IllegalStateException(e);
        }
    }

    private void subscribe() {
        socket.emit("subscribe", message());
    }

    /**
     * An event name starting with "." or "\" is taken as it is (without that character); any other
     * gets the options' namespace, with "\" between its parts: "Foo" becomes App\Events\Foo.
     */
    private String format(String event) {
        if (event.startsWith(".") || event.startsWith("\\")) {
            return event.substring(1);
        }
        return (options.eventNamespace + "." + event).replace(".", "\\");
    }

    @Override
    public EchoChannel listen(String event, final EchoCallback callback) {
        String formatted = format(event);
        Emitter.Listener listener = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // The server sends each event with the channel it is on first.
                if (args.length > 0 && name.equals(args[0])) {
                    callback.call(args);
                }
            }
        };
        // Each call adds a new listener: listening to the same event twice calls the callback
        // twice.
        listeners.put(listener, formatted);
        socket.on(formatted, listener);
        return this;
    }

    /**
     * Stops this channel's listeners (the socket's other channels keep theirs) and leaves the
     * channel; callback, if given, gets the server's ack.
     */
    public void unsubscribe(EchoCallback callback) throws EchoException {
        for (Map.Entry<Emitter.Listener, String> listener : listeners.entrySet()) {
            socket.off(listener.getValue(), listener.getKey());
        }
        listeners.clear();
        // Without this, a later reconnect would subscribe the channel again.
        socket.off(Socket.EVENT_RECONNECT, resubscribe);
        if (callback != null) {
            socket.emit("unsubscribe", message(), callback);
        } else {
            socket.emit("unsubscribe", message());
        }
    }
}
