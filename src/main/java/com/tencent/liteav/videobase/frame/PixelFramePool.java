package com.tencent.liteav.videobase.frame;

import com.tencent.liteav.videobase.common.VideoConstants.PixelBufferType;
import com.tencent.liteav.videobase.common.VideoConstants.PixelFormatType;

import java.util.ArrayList;
import java.util.List;

/**
 * A pool of PixelFrames in memory: a frame comes back when its last reference is released and is
 * handed out again for the same buffer type and format.
 */
public class PixelFramePool {
    private final List<PixelFrame> free = new ArrayList<>();

    /** A frame of this size holding its pixels: w*h*4 bytes for RGBA, w*h*3/2 for YUV. */
    public synchronized PixelFrame obtain(int width, int height, PixelBufferType bufferType, PixelFormatType formatType) {
        PixelFrame frame = null;
        for (PixelFrame candidate : free) {
            // Size is not part of the match; allocate resizes the buffer when needed.
            if (candidate.getPixelBufferType() == bufferType && candidate.getPixelFormatType() == formatType) {
                frame = candidate;
                break;
            }
        }
        if (frame != null) {
            free.remove(frame);
        } else {
            frame = new PixelFrame(bufferType, formatType, this);
        }
        frame.setWidth(width);
        frame.setHeight(height);
        // e.g. 640x480 needs 1,228,800 bytes as RGBA and 460,800 as YUV.
        frame.allocate(formatType == PixelFormatType.RGBA ? width * height * 4 : width * height * 3 / 2);
        return frame;
    }

    synchronized void recycle(PixelFrame frame) {
        free.add(frame);
    }

    public synchronized void destroy() {
        // Only forgets the free frames; frames still out keep this pool and come back to it on
        // release.
        free.clear();
    }
}
