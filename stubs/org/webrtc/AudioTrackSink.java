/*
 * Stand-in for WebRTC (org.webrtc), a native media engine that cannot load here: where an audio track's samples go.
 */
package org.webrtc;

import java.nio.ByteBuffer;

public interface AudioTrackSink {
    void onData(ByteBuffer audioData, int bitsPerSample, int sampleRate, int numberOfChannels, int numberOfFrames, long timestampMs);
}
