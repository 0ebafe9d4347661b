package com.qiniu.droid.rtc.config;

/**
 * How sending bandwidth is estimated: transport-wide congestion control, Google congestion control,
 * or receiver estimates (REMB), the one that needs bitrate limits in the SDP.
 */
public enum BandwidthEstimator {
    /**
     * The estimator choice decides whether the SDP needs bitrate limits (REMB).
     */
    TCC, GCC, REMB
}
