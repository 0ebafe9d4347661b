package com.qiniu.droid.rtc.source;

import android.content.Context;

import com.qiniu.droid.rtc.SourceType;

import org.webrtc.EglBase;
import org.webrtc.PeerConnectionFactory;

/**
 * The screen's video, shared by the engine: released when the engine ends.
 */
public class ScreenSource extends BaseVideoSource {
    public ScreenSource(Context context, PeerConnectionFactory factory, EglBase.Context eglContext) {
        // Not producer-owned, so only the engine's end disposes it.
        super(factory, SourceType.VIDEO_SCREEN, false);
    }
}
