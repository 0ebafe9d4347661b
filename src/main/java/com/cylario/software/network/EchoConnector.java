/*
 * Socket.IO connector for an Echo server: connect creates the single socket and attaches the given
 * handlers, and channels are created on demand and cached by name in a HashMap. Each channel
 * receives the socket when it is created, so connect should run before getOrCreateChannel.
 * unsubscribe and disconnectAll unsubscribe the matching channels and drop them from the cache,
 * and disconnectAll then also disconnects the socket.
 */
package com.cylario.software.network;

import net.mrbin99.laravelechoandroid.EchoCallback;
import net.mrbin99.laravelechoandroid.EchoException;
import net.mrbin99.laravelechoandroid.EchoOptions;
import net.mrbin99.laravelechoandroid.connector.AbstractConnector;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EchoConnector extends AbstractConnector {
    private Socket socket;
    private Map<String, EchoChannel> channels = new HashMap<>();

    public EchoConnector(EchoOptions options) {
        super(options);
    }

    public void connect(EchoCallback onConnect, EchoCallback onConnectError) {
        try {
            // A malformed server address is reported only through onConnectError; socket stays null
            // and later calls that use it will fail.
            socket = IO.socket(options.host);
            // Handlers are attached before connect() is called, so they hear an event that fires
            // at once.
            if (onConnect != null) {
                socket.on("connect", onConnect);
            }
            if (onConnectError != null) {
                socket.on("connect_error", onConnectError);
            }
            socket.connect();
        } catch (URISyntaxException e) {
            if (onConnectError != null) {
                onConnectError.call();
            }
        }
    }

    /**
     * A channel created before connect holds the null socket it was given, and the cache keeps
     * returning that same instance.
     */
    public EchoChannel getOrCreateChannel(String name) {
        if (!channels.containsKey(name)) {
            channels.put(name, new EchoChannel(socket, name, options));
        }
        return channels.get(name);
    }

    /**
     * @param name of the channel you would like to unsubscribe from
     */
    public void unsubscribe(String name) {
        // Example: "orders" removes "orders", "private-orders" and "presence-orders" but leaves
        // "private-orders-2".
        String privateName = "private-" + name;
        String presenceName = "presence-" + name;
        Iterator<String> iterator = channels.keySet().iterator();
        while (iterator.hasNext()) {
            String channelName = iterator.next();
            if (channelName.equals(name) || channelName.equals(privateName) || channelName.equals(presenceName)) {
                try {
                    channels.get(channelName).unsubscribe(null);
                } catch (EchoException e) {
                    e.printStackTrace();
                }
                // Removal goes through the iterator so the loop over keySet stays valid, and it
                // happens even when unsubscribe threw.
                iterator.remove();
            }
        }
    }

    public void disconnectAll() {
        for (String key: channels.keySet()){
            try {
                channels.get(key).unsubscribe(null);
            } catch (EchoException e) {
                e.printStackTrace();
            }
        }
        // Cleared after the loop because removing entries inside a for-each over keySet would
        // throw ConcurrentModificationException.
        channels.clear();
        socket.disconnect();
    }
}
