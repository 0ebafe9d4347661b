/*
 * Wraps the WebRTC audio source that the factory creates with empty constraints; the context is
 * not used.
 */
package com.qiniu.droid.rtc.source;

import android.content.Context;

import com.qiniu.droid.rtc.SourceType;

import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnectionFactory;

/**
 * The microphone's audio, shared by the engine: released when the engine ends.
 */
public class AudioSource implements MediaSource {
    private final org.webrtc.AudioSource source;

    public AudioSource(Context context, PeerConnectionFactory factory) {
        source = factory.createAudioSource(new MediaConstraints());
    }

    public org.webrtc.AudioSource getAudioSource() {
        return source;
    }

    @Override
    public SourceType getSourceType() {
        return SourceType.AUDIO;
    }

    @Override
    public void release(ReleaseReason reason) {
        // A producer's release leaves the source alive for the other users of the engine; only the
        // engine's release disposes it.
        if (reason == ReleaseReason.ENGINE) {
            source.dispose();
        }
    }
}
