/*
 * Holds one video frame, either as CPU bytes (a direct ByteBuffer or a byte[], chosen once by the
 * buffer type) or as a GL texture id with the context it belongs to, along with size, rotation,
 * mirroring and timestamp. PixelFramePool makes memory frames through the package-private
 * constructor and allocate. TextureFrame makes texture frames through ofTexture, and those have no
 * pool. A reference count starting at one decides reuse: retain adds a holder, release drops one,
 * and the release that brings the count to zero gives a pooled frame back to its pool.
 */
package com.tencent.liteav.videobase.frame;

import com.tencent.liteav.videobase.common.VideoConstants.PixelBufferType;
import com.tencent.liteav.videobase.common.VideoConstants.PixelFormatType;
import com.tencent.liteav.videobase.utils.Rotation;

import java.nio.ByteBuffer;

/**
 * A video frame: its pixels in a ByteBuffer, a byte[] or a texture, with size, format, rotation,
 * mirroring and time. Counted references: the last release hands a pooled frame back to its pool.
 */
public class PixelFrame {
    private final PixelBufferType pixelBufferType;
    private final PixelFormatType pixelFormatType;
    /**
     * Null for texture frames, so their last release recycles nothing.
     */
    private final PixelFramePool pool;
    private ByteBuffer buffer;
    private byte[] data;
    /**
     * -1 means no texture; memory frames keep this value.
     */
    private int textureId = -1;
    private Object glContext;
    private int width;
    private int height;
    private Rotation rotation = Rotation.NORMAL;
    private boolean mirrorHorizontal;
    private long timestamp;
    /**
     * A new or reused frame starts with one reference, the one held by whoever obtained it.
     */
    private int references = 1;

    PixelFrame(PixelBufferType bufferType, PixelFormatType formatType, PixelFramePool pool) {
        this.pixelBufferType = bufferType;
        this.pixelFormatType = formatType;
        this.pool = pool;
    }

    /** A frame in a texture of this GL context. */
    static PixelFrame ofTexture(int textureId, int width, int height, Object glContext) {
        PixelFrame frame = new PixelFrame(PixelBufferType.TEXTURE_2D, PixelFormatType.RGBA, null);
        frame.textureId = textureId;
        frame.width = width;
        frame.height = height;
        frame.glContext = glContext;
        return frame;
    }

    /**
     * Keeps the existing storage when its size already matches and replaces it otherwise. For
     * example, a recycled 640x480 RGBA frame (1228800 bytes) asked to hold 1280x720 RGBA gets a
     * new 3686400-byte buffer. Texture frames allocate nothing.
     */
    void allocate(int size) {
        if (pixelBufferType == PixelBufferType.BYTE_BUFFER && (buffer == null || buffer.capacity() != size)) {
            buffer = ByteBuffer.allocateDirect(size);
        } else if (pixelBufferType == PixelBufferType.BYTE_ARRAY && (data == null || data.length != size)) {
            data = new byte[size];
        }
        // The count is reset because a recycled frame comes back with a count of zero.
        references = 1;
    }

    public synchronized void retain() {
        references++;
    }

    public synchronized void release() {
        // Recycling happens on the release that takes the count from 1 to 0.
        if (--references == 0 && pool != null) {
            pool.recycle(this);
        }
    }

    public PixelBufferType getPixelBufferType() {
        return pixelBufferType;
    }

    public PixelFormatType getPixelFormatType() {
        return pixelFormatType;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public byte[] getData() {
        return data;
    }

    public int getTextureId() {
        return textureId;
    }

    public Object getGLContext() {
        return glContext;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Rotation getRotation() {
        return rotation;
    }

    public void setRotation(Rotation rotation) {
        this.rotation = rotation;
    }

    public boolean isMirrorHorizontal() {
        return mirrorHorizontal;
    }

    public void setMirrorHorizontal(boolean mirrorHorizontal) {
        this.mirrorHorizontal = mirrorHorizontal;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
