package com.qiniu.droid.rtc.track;

import com.qiniu.droid.rtc.session.PeerConnectionClient;

/**
 * When it runs, this calls connect() on the PeerConnectionClient it holds.
 */
final class DisposeRunnable implements Runnable {
    private final PeerConnectionClient producer;

    private DisposeRunnable(PeerConnectionClient producer) {
        this.producer = producer;
    }

    public static Runnable create(PeerConnectionClient producer) {
        return new DisposeRunnable(producer);
    }

    @Override
    public void run() {
        producer.connect();
    }
}
