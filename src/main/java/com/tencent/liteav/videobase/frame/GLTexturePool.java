package com.tencent.liteav.videobase.frame;

import com.tencent.liteav.videobase.utils.OpenGlUtils;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

/**
 * GL textures to draw frames into: one is handed out again, for its size, once recycled and no
 * longer in use.
 */
public class GLTexturePool {
    /**
     * Recycled textures; one is reused only when its size matches and its frame holds no
     * reference.
     */
    private final List<GLTexture> free = new ArrayList<>();

    /** A texture of the pool, and its frame. */
    public static class GLTexture {
        private final TextureFramePool.TextureFrame frame;

        GLTexture(int textureId, int width, int height) {
            frame = new TextureFramePool.TextureFrame(textureId, width, height);
        }

        public TextureFramePool.TextureFrame getTextureFrame() {
            return frame;
        }
    }

    public synchronized GLTexture obtain(int width, int height) {
        for (GLTexture texture : free) {
            TextureFramePool.TextureFrame frame = texture.getTextureFrame();
            if (frame.getWidth() == width && frame.getHeight() == height && !frame.isInUse()) {
                // The method returns straight after the removal, so iteration never goes on over
                // the changed list.
                free.remove(texture);
                return texture;
            }
        }
        // Nothing matched: a new texture of this size is made. Needs a current GL context.
        return new GLTexture(OpenGlUtils.loadTexture(GLES20.GL_RGBA, null, width, height, -1), width, height);
    }

    public synchronized void recycle(GLTexture texture) {
        // Added even while its frame is in use; obtain passes over it until the frame is released.
        free.add(texture);
    }
}
