/*
 * Stand-in for WebRTC (org.webrtc), a native media engine that cannot load here: where video frames go.
 */
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
