/*
 * Runnable that calls the owning TrackManager's close when run, so the close can be posted for
 * deferred execution.
 */
package com.qiniu.droid.rtc.track;

final class CloseRunnable implements Runnable {
    private final TrackManager owner;

    private CloseRunnable(TrackManager owner) {
        this.owner = owner;
    }

    public static Runnable create(TrackManager owner) {
        return new CloseRunnable(owner);
    }

    @Override
    public void run() {
        owner.close();
    }
}
