/*
 * Stand-in for WebRTC (org.webrtc), a native media engine that cannot load here: a media source, live until disposed.
 */
package org.webrtc;

public class MediaSource {
    public enum State { INITIALIZING, LIVE, ENDED, MUTED }

    private State state = State.LIVE;

    public State state() {
        return state;
    }

    public void dispose() {
        state = State.ENDED;
    }
}
