package com.qiniu.droid.rtc.source;

import android.content.Context;

import com.qiniu.droid.rtc.SourceType;
import com.qiniu.droid.rtc.VideoEncodeConfig;

import org.webrtc.EglBase;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.VideoSource;

/**
 * The screen's video, shared by the engine: released when the engine ends.
 */
public class ScreenSource implements MediaSource, ConfigurableSource {
    private final VideoSource source;
    private VideoEncodeConfig encodeConfig;

    public ScreenSource(Context context, PeerConnectionFactory factory, EglBase.Context eglContext) {
        source = factory.createVideoSource(true);
    }

    public VideoSource getVideoSource() {
        return source;
    }

    @Override
    public SourceType getSourceType() {
        return SourceType.VIDEO_SCREEN;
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
        if (reason == ReleaseReason.ENGINE) {
            source.dispose();
        }
    }
}
