/*
 * Sink that watches only for the first video frame: it calls the callback once and does nothing
 * else with any frame.
 */
package com.qiniu.droid.rtc.renderer.video;

import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

/**
 * A track's video sink; tells its callback of the first frame.
 */
public class VideoSinkWrapper implements VideoSink {
    public interface FrameCallback {
        void onFirstFrame();
    }

    private FrameCallback frameCallback;
    private boolean firstFrameSeen;

    public void setFrameCallback(FrameCallback callback) {
        frameCallback = callback;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        // The flag is set even when no callback is set, so a callback set later never hears of
        // that first frame.
        if (!firstFrameSeen) {
            firstFrameSeen = true;
            if (frameCallback != null) {
                frameCallback.onFirstFrame();
            }
        }
    }
}
