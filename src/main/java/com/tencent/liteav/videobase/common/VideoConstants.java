package com.tencent.liteav.videobase.common;

/**
 * How video frames are held and laid out.
 */
public class VideoConstants {
    public enum PixelBufferType { BYTE_BUFFER, BYTE_ARRAY, TEXTURE_2D }

    /**
     * I420, NV21 and NV12 are 4:2:0 YUV; PixelFramePool sizes them as w*h*3/2 bytes.
     */
    public enum PixelFormatType { RGBA, I420, NV21, NV12 }

    public enum ScaleType { CENTER_CROP, FIT_CENTER }
}
