/*
 * Runnable that calls connect on the given peer connection client when run, so the call can be
 * posted to run later on another thread.
 */
package com.qiniu.droid.rtc.track;

import com.qiniu.droid.rtc.session.PeerConnectionClient;

final class ConnectRunnable implements Runnable {
    private final PeerConnectionClient client;

    private ConnectRunnable(PeerConnectionClient client) {
        this.client = client;
    }

    public static Runnable create(PeerConnectionClient client) {
        return new ConnectRunnable(client);
    }

    @Override
    public void run() {
        client.connect();
    }
}
