package com.cylario.software.network;

import net.mrbin99.laravelechoandroid.EchoCallback;
import net.mrbin99.laravelechoandroid.EchoException;
import net.mrbin99.laravelechoandroid.EchoOptions;
import net.mrbin99.laravelechoandroid.channel.AbstractChannel;
import net.mrbin99.laravelechoandroid.connector.AbstractConnector;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps one socket and a map of channels by name; the map is a plain HashMap and is not guarded
 * for use from several threads.
 */
public class EchoConnector extends AbstractConnector {
    private Socket socket;
    private Map<String, EchoChannel> channels = new HashMap<>();

    public EchoConnector(EchoOptions options) {
        super(options);
    }

    public void connect(EchoCallback cb1, EchoCallback cb2) {
        try {
            // A malformed server address is reported only through cb2; socket stays null and later
            // calls that use it will fail.
            socket = IO.socket(options.host);
            // Handlers are attached before connect() is called, so they hear an event that fires
            // at once.
            if (cb1 != null) {
                socket.on("connect", cb1);
            }
            if (cb2 != null) {
                socket.on("connect_error", cb2);
            }
            socket.connect();
        } catch (URISyntaxException e) {
            if (cb2 != null) {
                cb2.call();
            }
        }
    }

    public AbstractChannel getOrCreateChannel(String name) {
        if (!channels.containsKey(name)) {
            // A channel created before connect() holds a null socket.
            channels.put(name, new EchoChannel(socket, name, options));
        }
        return channels.get(name);
    }

    /**
     * @param name of the channel you would like to unsubscribe from
     */
    public void unsubscribe(String name) {
        // One call drops the plain, private- and presence- forms of the name; for "news" that is
        // news, private-news and presence-news.
        String name1 = "private-" + name;
        String name2 = "presence-" + name;
        Iterator<String> iterator = channels.keySet().iterator();
        while (iterator.hasNext()) {
            String s = iterator.next();
            if (s.equals(name) || s.equals(name1) || s.equals(name2)) {
                try {
                    channels.get(s).unsubscribe(null);
                } catch (EchoException e) {
                    e.printStackTrace();
                }
                // Removing through the iterator avoids a ConcurrentModificationException while
                // looping over the keys.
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
        channels.clear();
        // Throws if connect() never created a socket; EchoClient.disconnect catches this.
        socket.disconnect();
    }
}
