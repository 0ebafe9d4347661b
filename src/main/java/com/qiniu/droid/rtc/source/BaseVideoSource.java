/*
 * Shared base of the camera, screen and external video sources. It creates the WebRTC VideoSource
 * from the factory, flagged as screencast only for the screen type, and keeps the encode setting.
 * Whether a producer's release disposes the source depends on the ownership flag that the subclass
 * passes.
 */
package com.qiniu.droid.rtc.source;

import com.qiniu.droid.rtc.SourceType;
import com.qiniu.droid.rtc.VideoEncodeConfig;

import org.webrtc.PeerConnectionFactory;
import org.webrtc.VideoSource;

/**
 * A video source over the engine's VideoSource, with its encoding; released when the engine ends,
 * and by its producer too when the producer owns it.
 */
abstract class BaseVideoSource implements MediaSource, ConfigurableSource {
    private final VideoSource source;
    private final SourceType type;
    private final boolean ownedByProducer;
    /**
     * Null until applySetting is called; the given object is stored as is.
     */
    private VideoEncodeConfig encodeConfig;

    BaseVideoSource(PeerConnectionFactory factory, SourceType type, boolean ownedByProducer) {
        this.source = factory.createVideoSource(type == SourceType.VIDEO_SCREEN);
        this.type = type;
        this.ownedByProducer = ownedByProducer;
    }

    public VideoSource getVideoSource() {
        return source;
    }

    @Override
    public SourceType getSourceType() {
        return type;
    }

    @Override
    public VideoEncodeConfig getEncodeConfig() {
        return encodeConfig;
    }

    @Override
    public void applySetting(VideoEncodeConfig setting) {
        encodeConfig = setting;
    }

    @Override
    public void release(ReleaseReason reason) {
        // An engine release always disposes the source. A producer release disposes it only when
        // the producer owns it, as external sources do, so shared camera and screen sources
        // survive.
        if (reason == ReleaseReason.ENGINE || ownedByProducer) {
            source.dispose();
        }
    }
}
