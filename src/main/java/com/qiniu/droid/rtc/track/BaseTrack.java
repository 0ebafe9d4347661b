package com.qiniu.droid.rtc.track;

import com.qiniu.droid.rtc.MediaKind;
import com.qiniu.droid.rtc.TrackStatsReport;
import com.qiniu.droid.rtc.renderer.video.VideoSinkWrapper;

import org.webrtc.AudioTrackSink;
import org.webrtc.RTCStats;

import java.util.Map;

/**
 * What published and subscribed tracks share: kind, mute state, the server's track id, the sinks
 * their media goes to, and stats reports.
 */
public class BaseTrack {
    protected String userId;
    protected String serverTrackId;
    private MediaKind kind;
    private boolean muted;
    private String tag;
    private boolean master;
    /**
     * One sink per track, so the first-frame callback fires at most once in the track's life.
     */
    private final VideoSinkWrapper videoSink = new VideoSinkWrapper();
    /** Audio plays through the engine; the sink only takes the samples. */
    private final AudioTrackSink audioSink = (data, bitsPerSample, sampleRate, channels, frames, timestampMs) -> {
    };

    public MediaKind getKind() {
        return kind;
    }

    public void setKind(MediaKind kind) {
        this.kind = kind;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public String getServerTrackId() {
        return serverTrackId;
    }

    public String getTag() {
        return tag;
    }

    public boolean isMaster() {
        return master;
    }

    public boolean isAudio() {
        // With kind still null, both isAudio() and isVideo() are false.
        return MediaKind.AUDIO.equals(kind);
    }

    public boolean isVideo() {
        return MediaKind.VIDEO.equals(kind);
    }

    public VideoSinkWrapper getVideoSink() {
        return videoSink;
    }

    public AudioTrackSink getAudioSink() {
        return audioSink;
    }

    /** The track's report from its stats entry and its RTP stream's (sent or received bytes and packets). */
    public TrackStatsReport createStatsReport(RTCStats trackStats, RTCStats rtpStats) {
        Map<String, Object> rtp = rtpStats.getMembers();
        // outbound-rtp reads the sent counters; any other type reads the received ones.
        boolean sent = "outbound-rtp".equals(rtpStats.getType());
        // A missing or non-numeric member counts as 0.
        return new TrackStatsReport(getServerTrackId(), getKind(), number(rtp.get(sent ? "bytesSent" : "bytesReceived")),
                number(rtp.get(sent ? "packetsSent" : "packetsReceived")), (long) (rtpStats.getTimestampUs() / 1000));
    }

    private static long number(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    public static String getStringMember(Map<String, Object> members, String name) {
        Object value = members.get(name);
        // Any member value becomes its toString; a missing one gives null.
        return value == null ? null : value.toString();
    }

    protected void onClose() {
        // Drops the callback so a first frame arriving after close reaches no one.
        videoSink.setFrameCallback(null);
    }
}
