/*
 * Wraps one EchoConnector built from the given options, or from default EchoOptions, and forwards
 * connect, channel lookup, unsubscribe and disconnect to it, so every call shares its socket and
 * channel cache.
 */
package com.cylario.software.network;

import android.util.Log;

import net.mrbin99.laravelechoandroid.EchoCallback;
import net.mrbin99.laravelechoandroid.EchoOptions;

public final class EchoClient {
    private EchoConnector connector;

    /**
     * 默认构造函数
     */
    public EchoClient() {
        this(new EchoOptions());
    }

    public EchoClient(EchoOptions options) {
        connector = new EchoConnector(options);
    }

    //连接服务端
    public void connect(EchoCallback onConnect, EchoCallback onConnectError) {
        connector.connect(onConnect, onConnectError);
    }

    public EchoChannel getChannel(String channelName) {
        return connector.getOrCreateChannel(channelName);
    }

    public void unsubscribe(String channelName){
        connector.unsubscribe(channelName);
    }

    public void disconnect() {
        // Any exception from disconnectAll, such as one raised when connect has not yet created
        // the socket, is logged instead of thrown.
        try {
            connector.disconnectAll();
        }catch (Exception e){
            Log.e("test",e.toString());
        }
    }

}
