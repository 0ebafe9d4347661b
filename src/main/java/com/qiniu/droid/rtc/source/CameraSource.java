package com.qiniu.droid.rtc.source;

import android.content.Context;

import com.qiniu.droid.rtc.ClientConfig;
import com.qiniu.droid.rtc.SourceType;
import com.qiniu.droid.rtc.session.ErrorCallback;

import org.webrtc.EglBase;
import org.webrtc.PeerConnectionFactory;

/**
 * The camera's video, shared by the engine: released when the engine ends.
 */
public class CameraSource extends BaseVideoSource {
    public CameraSource(Context context, PeerConnectionFactory factory, ErrorCallback errorCallback, EglBase.Context eglContext,
                        ClientConfig.CameraFacing facing) {
        // Not producer-owned: a producer's release leaves it.
        super(factory, SourceType.VIDEO_CAMERA, false);
    }
}
