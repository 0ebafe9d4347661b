/*
 * Checks that a memory frame's storage holds enough bytes for its size and format, and throws
 * IllegalArgumentException when it is null or too small.
 */
package com.tencent.liteav.videobase.utils;

import com.tencent.liteav.videobase.common.VideoConstants.PixelBufferType;
import com.tencent.liteav.videobase.common.VideoConstants.PixelFormatType;
import com.tencent.liteav.videobase.frame.PixelFrame;

/**
 * Checks on frames.
 */
public class PixelFrameUtils {

    /** A frame in memory must hold all its pixels: w*h*4 bytes for RGBA, w*h*3/2 for YUV. */
    public static void checkFrame(PixelFrame frame) {
        if (frame == null) {
            throw new IllegalArgumentException("no frame");
        }
        // For example, 640x480 needs 460800 bytes as YUV and 1228800 as RGBA.
        int size = frame.getPixelFormatType() == PixelFormatType.RGBA ? frame.getWidth() * frame.getHeight() * 4
                : frame.getWidth() * frame.getHeight() * 3 / 2;
        // Texture frames count as holding exactly size, so they always pass; storage larger than
        // needed also passes.
        int held = frame.getPixelBufferType() == PixelBufferType.BYTE_BUFFER ? frame.getBuffer().capacity()
                : frame.getPixelBufferType() == PixelBufferType.BYTE_ARRAY ? frame.getData().length : size;
        if (held < size) {
            throw new IllegalArgumentException("frame holds " + held + " bytes of " + size);
        }
    }
}
