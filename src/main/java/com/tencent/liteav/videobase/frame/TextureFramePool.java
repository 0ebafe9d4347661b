package com.tencent.liteav.videobase.frame;

/**
 * Frames held in GL textures.
 */
public class TextureFramePool {

    /** A texture's frame, with counted references; the texture belongs to its GLTexturePool. */
    public static class TextureFrame {
        private final int textureId;
        private final int width;
        private final int height;
        /**
         * Starts at 0, so a new texture is free until someone retains it.
         */
        private int references;

        TextureFrame(int textureId, int width, int height) {
            this.textureId = textureId;
            this.width = width;
            this.height = height;
        }

        public int getTextureId() {
            return textureId;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public synchronized void retain() {
            references++;
        }

        public synchronized void release() {
            // isInUse is false once this reaches 0 or below.
            references--;
        }

        public synchronized boolean isInUse() {
            // GLTexturePool.obtain reuses a texture only when this is false.
            return references > 0;
        }

        /** The frame as a texture PixelFrame of this GL context. */
        public PixelFrame toPixelFrame(Object glContext) {
            // The PixelFrame shares the texture id without taking a reference; it has no pool, so
            // releasing it frees nothing.
            return PixelFrame.ofTexture(textureId, width, height, glContext);
        }
    }
}
