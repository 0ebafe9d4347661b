/*
 * Static helpers for filters and frame code. They build native-order float buffers of quad
 * vertices and texture coordinates, make and bind frame buffers and textures, read pixels back,
 * and copy or reorder YUV 4:2:0 bytes on the CPU. Each GL call acts on the context current on the
 * calling thread. Texture and frame buffer ids use -1 for none: the delete helpers skip it, and
 * loadTexture takes it to mean make a new texture.
 */
package com.tencent.liteav.videobase.utils;

import android.opengl.EGL14;
import android.opengl.GLES20;

import com.tencent.liteav.videobase.common.VideoConstants.PixelFormatType;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * GL helpers (GLES20 as Android has it) and the CPU side of frame conversion: YUV layouts and buffer
 * copies, byte-exact.
 */
public class OpenGlUtils {
    /**
     * A quad covering all of clip space, in triangle-strip order: bottom-left, bottom-right,
     * top-left, top-right.
     */
    private static final float[] CUBE = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    public static FloatBuffer createNormalCubeVerticesBuffer() {
        return floats(CUBE);
    }

    /** Texture coordinates for the full frame turned by the rotation, then flipped as asked. */
    public static FloatBuffer createTextureCoordsBuffer(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        // The corners are in the same order as CUBE, so each vertex gets its matching texture
        // coordinate.
        float[][] corners = {{0f, 0f}, {1f, 0f}, {0f, 1f}, {1f, 1f}};
        float[] coords = new float[8];
        for (int i = 0; i < 4; i++) {
            float x = corners[i][0];
            float y = corners[i][1];
            // Each turn maps (x, y) to (y, 1 - x) and runs rotation.ordinal() times, so
            // ROTATION_90 turns once and ROTATION_270 three times. For example, corner (0,0)
            // becomes (0,1) after one turn.
            for (int turn = 0; turn < rotation.ordinal(); turn++) {
                float turned = x;
                x = y;
                y = 1f - turned;
            }
            // The flips apply to the already turned coordinates.
            coords[i * 2] = flipHorizontal ? 1f - x : x;
            coords[i * 2 + 1] = flipVertical ? 1f - y : y;
        }
        return floats(coords);
    }

    private static FloatBuffer floats(float[] values) {
        // Direct, native-order storage at four bytes a float, which GL can read. The position is
        // reset so readers start at the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public static Object getCurrentContext() {
        return EGL14.eglGetCurrentContext();
    }

    public static void glViewport(int x, int y, int width, int height) {
        GLES20.glViewport(x, y, width, height);
    }

    public static int generateFrameBufferId() {
        int[] ids = new int[1];
        GLES20.glGenFramebuffers(1, ids, 0);
        return ids[0];
    }

    public static void deleteFrameBuffer(int frameBufferId) {
        if (frameBufferId != -1) {
            GLES20.glDeleteFramebuffers(1, new int[]{frameBufferId}, 0);
        }
    }

    public static void attachTextureToFrameBuffer(int textureId, int frameBufferId) {
        // The frame buffer is left bound, so the draws that follow go into the texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
    }

    public static void detachTextureFromFrameBuffer(int frameBufferId) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, 0, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /** Reads RGBA pixels of the bound frame buffer into a ByteBuffer or a byte[]. */
    public static void readPixels(int x, int y, int width, int height, Object buffer) {
        // A byte[] is wrapped so glReadPixels fills the array itself. The target needs
        // width*height*4 bytes from position 0.
        Buffer target = buffer instanceof byte[] ? ByteBuffer.wrap((byte[]) buffer) : (Buffer) buffer;
        target.position(0);
        GLES20.glReadPixels(x, y, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, target);
    }

    /** A texture with these pixels (null: empty), in the given texture when there is one. */
    public static int loadTexture(int glFormat, Buffer pixels, int width, int height, int textureId) {
        // A new texture gets linear filtering and edge clamping; with null pixels, glTexImage2D
        // only reserves storage. A given texture is updated in place with glTexSubImage2D, so it
        // must already be at least width x height in this format.
        if (textureId == -1) {
            int[] ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
            textureId = ids[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, glFormat, width, height, 0, glFormat, GLES20.GL_UNSIGNED_BYTE, pixels);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width, height, glFormat, GLES20.GL_UNSIGNED_BYTE, pixels);
        }
        return textureId;
    }

    public static void deleteTexture(int textureId) {
        if (textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        }
    }

    public static void copyDataFromByteBufferToByteBuffer(ByteBuffer from, ByteBuffer to, int length) {
        // The copy goes through a duplicate, so from keeps its position and limit. to is rewound
        // afterwards so readers start at 0. Both must hold at least length bytes.
        ByteBuffer source = from.duplicate();
        source.position(0).limit(length);
        to.position(0);
        to.put(source);
        to.position(0);
    }

    public static void copyDataFromByteBufferToByteArray(ByteBuffer from, byte[] to, int length) {
        // The duplicate leaves from's position untouched; to must have room for length bytes from
        // index 0.
        ByteBuffer source = from.duplicate();
        source.position(0);
        source.get(to, 0, length);
    }

    public static void copyDataFromByteArrayToByteBuffer(byte[] from, ByteBuffer to, int length) {
        to.position(0);
        to.put(from, 0, length);
        to.position(0);
    }

    /**
     * Lays a YUV 4:2:0 frame out anew: I420 (Y, U plane, V plane), NV21 (Y, then V U pairs) or NV12
     * (Y, then U V pairs); source and target are each a ByteBuffer or a byte[].
     */
    public static void convertYuvFormat(PixelFormatType srcFormat, Object srcData, PixelFormatType dstFormat, Object dstData,
                                        int width, int height) {
        // The Y plane is copied unchanged, and the chroma has ySize/4 samples each of U and V. For
        // a 4x2 frame: ySize is 8, chroma is 2, and the total is 12 bytes. I420 puts U at bytes
        // 8..9 and V at 10..11; NV21 puts V,U pairs at 8..11.
        int ySize = width * height;
        int chroma = ySize / 4;
        // The bytes are copied into local arrays first, so the source and target may be the same
        // storage.
        byte[] src = new byte[ySize * 3 / 2];
        if (srcData instanceof ByteBuffer) {
            copyDataFromByteBufferToByteArray((ByteBuffer) srcData, src, src.length);
        } else {
            System.arraycopy((byte[]) srcData, 0, src, 0, src.length);
        }
        byte[] dst = new byte[src.length];
        System.arraycopy(src, 0, dst, 0, ySize);
        for (int i = 0; i < chroma; i++) {
            byte u;
            byte v;
            if (srcFormat == PixelFormatType.I420) {
                u = src[ySize + i];
                v = src[ySize + chroma + i];
            } else {
                // Interleaved sources hold pair i at ySize+2i: NV21 puts V first and NV12 puts U
                // first.
                byte first = src[ySize + 2 * i];
                byte second = src[ySize + 2 * i + 1];
                u = srcFormat == PixelFormatType.NV21 ? second : first;
                v = srcFormat == PixelFormatType.NV21 ? first : second;
            }
            if (dstFormat == PixelFormatType.I420) {
                dst[ySize + i] = u;
                dst[ySize + chroma + i] = v;
            } else {
                // A target that is not I420 is written as pairs, V first for NV21 and U first
                // otherwise.
                dst[ySize + 2 * i] = dstFormat == PixelFormatType.NV21 ? v : u;
                dst[ySize + 2 * i + 1] = dstFormat == PixelFormatType.NV21 ? u : v;
            }
        }
        if (dstData instanceof ByteBuffer) {
            copyDataFromByteArrayToByteBuffer(dst, (ByteBuffer) dstData, dst.length);
        } else {
            System.arraycopy(dst, 0, (byte[]) dstData, 0, dst.length);
        }
    }
}
