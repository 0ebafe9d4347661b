/*
 * Runnable that calls the owning TrackManager's stop when run, the same call that StopRunnable
 * makes.
 */
package com.qiniu.droid.rtc.track;

final class ReleaseRunnable implements Runnable {
    private final TrackManager owner;

    private ReleaseRunnable(TrackManager owner) {
        this.owner = owner;
    }

    public static Runnable create(TrackManager owner) {
        return new ReleaseRunnable(owner);
    }

    @Override
    public void run() {
        owner.stop();
    }
}
