package com.qiniu.droid.rtc.source;

import android.content.Context;

import com.qiniu.droid.rtc.SourceType;

import org.webrtc.EglBase;
import org.webrtc.PeerConnectionFactory;

/**
 * Video the app supplies, one source per producer: released by its producer or the engine.
 */
public class ExternalSource extends BaseVideoSource {
    public ExternalSource(Context context, PeerConnectionFactory factory, EglBase.Context eglContext) {
        // Producer-owned: its producer's release disposes it.
        super(factory, SourceType.VIDEO_EXTERNAL, true);
    }
}
