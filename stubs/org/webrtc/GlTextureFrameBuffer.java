/*
 * Stand-in for WebRTC (org.webrtc), a native media engine that cannot load here: a frame buffer's texture, with an id once it has a size (no GL is drawn).
 */
package org.webrtc;

import java.util.concurrent.atomic.AtomicInteger;

public class GlTextureFrameBuffer {
    private static final AtomicInteger NEXT_TEXTURE = new AtomicInteger(1);
    private final int pixelFormat;
    private int textureId;
    private int width;
    private int height;

    public GlTextureFrameBuffer(int pixelFormat) {
        this.pixelFormat = pixelFormat;
    }

    /**
     * Any size is accepted here; WebRTC's own setSize throws for a width or height of zero or
     * less.
     */
    public void setSize(int width, int height) {
        if (textureId == 0) {
            textureId = NEXT_TEXTURE.getAndIncrement();
        }
        this.width = width;
        this.height = height;
    }

    public int getTextureId() {
        return textureId;
    }

    public void release() {
        textureId = 0;
        width = 0;
        height = 0;
    }
}
