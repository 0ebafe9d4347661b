package com.qiniu.droid.rtc.source;

import android.content.Context;

import com.qiniu.droid.rtc.SourceType;
import com.qiniu.droid.rtc.ClientConfig;
import com.qiniu.droid.rtc.VideoEncodeConfig;
import com.qiniu.droid.rtc.session.ErrorCallback;

import org.webrtc.EglBase;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.VideoSource;

/**
 * The camera's video, shared by the engine: released when the engine ends.
 */
public class CameraSource implements MediaSource, ConfigurableSource {
    private final VideoSource source;
    private VideoEncodeConfig encodeConfig;

    public CameraSource(Context context, PeerConnectionFactory factory, ErrorCallback errorCallback, EglBase.Context eglContext,
                        ClientConfig.CameraFacing facing) {
        source = factory.createVideoSource(false);
    }

    public VideoSource getVideoSource() {
        return source;
    }

    @Override
    public SourceType getSourceType() {
        return SourceType.VIDEO_CAMERA;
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
