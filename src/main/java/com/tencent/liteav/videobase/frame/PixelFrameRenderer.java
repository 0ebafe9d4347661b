/*
 * Renders a texture PixelFrame into a target texture of the renderer's fixed size, using a copy
 * filter made on first use. It works out a centered quad so the frame keeps its aspect ratio. The
 * filter is made on the first renderFrame, which needs a current GL context; release frees the
 * filter, and the next renderFrame makes a new one.
 */
package com.tencent.liteav.videobase.frame;

import com.tencent.liteav.videobase.common.VideoConstants.ScaleType;
import com.tencent.liteav.videobase.filter.BaseFilter;
import com.tencent.liteav.videobase.utils.OpenGlUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a texture frame into a texture of the renderer's size: turned and mirrored as the frame
 * says, scaled to fill it (cropping) or to fit in it.
 */
public class PixelFrameRenderer {
    private final int width;
    private final int height;
    private BaseFilter filter;

    public PixelFrameRenderer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void renderFrame(PixelFrame frame, ScaleType scaleType, GLTexturePool.GLTexture target) {
        if (filter == null) {
            filter = new BaseFilter();
            filter.initialize(null);
            filter.onOutputSizeChanged(width, height);
        }
        // Take a 1280x720 frame rendered into 720x720. Then scaleX is 0.5625 and scaleY is 1.
        // CENTER_CROP picks 1, giving x of about 1.78 and y of 1, so the quad overhangs clip space
        // and the sides are cut off. FIT_CENTER picks 0.5625, giving x of 1 and y of 0.5625, which
        // leaves bars above and below.
        float scaleX = (float) width / frame.getWidth();
        float scaleY = (float) height / frame.getHeight();
        float scale = scaleType == ScaleType.CENTER_CROP ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        float x = frame.getWidth() * scale / width;
        float y = frame.getHeight() * scale / height;
        // 32 bytes hold eight floats: the xy pairs of the four corners, in the order draw expects.
        FloatBuffer cube = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
        cube.put(new float[]{-x, -y, x, -y, -x, y, x, y}).position(0);
        OpenGlUtils.glViewport(0, 0, width, height);
        filter.draw(frame.getTextureId(), target, cube,
                OpenGlUtils.createTextureCoordsBuffer(frame.getRotation(), frame.isMirrorHorizontal(), false));
    }

    public void release() {
        if (filter != null) {
            filter.uninitialize();
            filter = null;
        }
    }
}
