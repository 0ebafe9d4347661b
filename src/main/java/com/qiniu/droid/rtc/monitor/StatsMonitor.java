/*
 * Logs each track stats report it receives at debug level as one line: kind, server track id,
 * bytes and packets.
 */
package com.qiniu.droid.rtc.monitor;

import com.qiniu.droid.rtc.TrackStatsReport;

import org.webrtc.Logging;

/**
 * Watches the tracks' stats as they come.
 */
public class StatsMonitor {
    /**
     * Eager single instance, shared by the whole process.
     */
    private static final StatsMonitor INSTANCE = new StatsMonitor();

    public static StatsMonitor getInstance() {
        return INSTANCE;
    }

    public void onTrackStats(TrackStatsReport report) {
        Logging.d("StatsMonitor", report.kind + " " + report.trackId + ": " + report.bytes + " bytes, " + report.packets + " packets");
    }
}
