/*
 * Runnable that calls the owning TrackManager's stop when run, so the stop can be posted for
 * deferred execution.
 */
package com.qiniu.droid.rtc.track;

final class StopRunnable implements Runnable {
    private final TrackManager owner;

    private StopRunnable(TrackManager owner) {
        this.owner = owner;
    }

    public static Runnable create(TrackManager owner) {
        return new StopRunnable(owner);
    }

    @Override
    public void run() {
        owner.stop();
    }
}
