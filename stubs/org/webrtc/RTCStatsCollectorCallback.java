/*
 * Stand-in for WebRTC (org.webrtc), a native media engine that cannot load here: where a stats report goes.
 */
package org.webrtc;

public interface RTCStatsCollectorCallback {
    void onStatsDelivered(RTCStatsReport report);
}
