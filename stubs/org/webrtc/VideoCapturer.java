/*
 * Stand-in for WebRTC (org.webrtc), a native media engine that cannot load here: what captures video.
 */
package org.webrtc;

public interface VideoCapturer {
    void dispose();
}
