package com.qiniu.droid.rtc;

import org.webrtc.VideoFrame;

/**
 * Where processed video frames go: camera callback frames as bytes, others as textures.
 */
public interface FrameSink {
    void onCreated();

    void onReleased();

    /**
     * Bytes come in the given format; timestamps are in nanoseconds.
     */
    void onCallbackFrame(byte[] data, int width, int height, int rotation, VideoFormat format, long timestampNs);

    /**
     * Texture frames carry their own size; only the timestamp comes apart.
     */
    void onTextureFrame(VideoFrame.TextureBuffer buffer, long timestampNs);
}
