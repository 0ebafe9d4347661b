/*
 * Stand-in for WebRTC (org.webrtc), a native media engine that cannot load here: a video source that takes frames from a capturer (no device is reached).
 */
package org.webrtc;

public class VideoSource extends MediaSource {
    private final boolean screencast;

    VideoSource(boolean screencast) {
        this.screencast = screencast;
    }

    public boolean isScreencast() {
        return screencast;
    }
}
