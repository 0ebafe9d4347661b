/*
 * Runnable that calls the owning TrackManager's reset when run, letting the reset be posted for
 * deferred execution.
 */
package com.qiniu.droid.rtc.track;

final class ResetRunnable implements Runnable {
    private final TrackManager owner;

    private ResetRunnable(TrackManager owner) {
        this.owner = owner;
    }

    public static Runnable create(TrackManager owner) {
        return new ResetRunnable(owner);
    }

    @Override
    public void run() {
        owner.reset();
    }
}
