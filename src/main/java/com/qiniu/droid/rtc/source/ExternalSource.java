package com.qiniu.droid.rtc.source;

import android.content.Context;

import com.qiniu.droid.rtc.SourceType;
import com.qiniu.droid.rtc.VideoEncodeConfig;

import org.webrtc.EglBase;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.VideoSource;

/**
 * Video the app supplies, one source per producer: released by its producer or the engine.
 */
public class ExternalSource implements MediaSource, ConfigurableSource {
    private final VideoSource source;
    private VideoEncodeConfig encodeConfig;

    public ExternalSource(Context context, PeerConnectionFactory factory, EglBase.Context eglContext) {
        source = factory.createVideoSource(false);
    }

    public VideoSource getVideoSource() {
        return source;
    }

    @Override
    public SourceType getSourceType() {
        return SourceType.VIDEO_EXTERNAL;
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
        if (reason == ReleaseReason.ENGINE || reason == ReleaseReason.PRODUCER) {
            source.dispose();
        }
    }
}
