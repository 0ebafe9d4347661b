/*
 * Stand-in for WebRTC (org.webrtc), a native media engine that cannot load here: an audio track and its sinks.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class AudioTrack extends MediaStreamTrack {
    private final List<AudioTrackSink> sinks = new ArrayList<>();

    public AudioTrack(String id) {
        super(id, AUDIO_TRACK_KIND);
    }

    public void addSink(AudioTrackSink sink) {
        sinks.add(sink);
    }

    public void removeSink(AudioTrackSink sink) {
        sinks.remove(sink);
    }
}
