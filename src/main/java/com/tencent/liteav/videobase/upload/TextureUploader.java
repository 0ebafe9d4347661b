package com.tencent.liteav.videobase.upload;

import android.opengl.GLES20;

import com.tencent.liteav.videobase.filter.BaseFilter;
import com.tencent.liteav.videobase.frame.GLTexturePool;
import com.tencent.liteav.videobase.utils.OpenGlUtils;

import java.nio.Buffer;
import java.nio.FloatBuffer;

/**
 * 把 RGBA 数据上传到纹理并绘制
 */
public class TextureUploader extends BaseFilter {

    /**
     * Cached size of the last upload; -1 means nothing uploaded yet, so the first upload always
     * counts as a size change.
     */
    private int lastWidth  = -1;
    private int lastHeight = -1;
    /**
     * Texture id owned by this filter; -1 means no texture, and loadTexture is passed it so an
     * existing texture of the same size is reused.
     */
    private int textureId  = -1;

    /**
     * 上传数据到纹理
     *
     * @param buffer RGBA 格式的数据
     * @param width  数据的宽度
     * @param height 数据的高度
     */
    public void uploadBuffer(Buffer buffer, int width, int height) {
        // Must run before loading: a texture of the old size is deleted first so loadTexture
        // allocates a new one instead of writing into a mismatched one.
        resizeIfChanged(width, height);
        textureId = OpenGlUtils.loadTexture(GLES20.GL_RGBA, buffer, width, height, textureId);
    }

    /**
     * 如果 size 变化，则删除纹理
     */
    private void resizeIfChanged(int width, int height) {
        if (lastWidth != width || lastHeight != height) {
            lastWidth = width;
            lastHeight = height;
            OpenGlUtils.deleteTexture(textureId);
            textureId = -1;
        }
    }

    /**
     * 使用上传的纹理进行绘制
     *
     * @param inputTextureId  输入纹理，未使用
     * @param output          输出纹理
     * @param cubeBuffer      顶点坐标
     * @param textureBuffer   纹理坐标
     */
    @Override
    public void draw(int inputTextureId, GLTexturePool.GLTexture output, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // The input texture argument is ignored; the texture last uploaded by uploadBuffer is
        // always drawn.
        super.draw(textureId, output, cubeBuffer, textureBuffer);
    }

    /**
     * 释放资源
     */
    @Override
    protected void onUninit() {
        super.onUninit();
        // The texture is deleted after the base filter is torn down, and the id is reset so a
        // later upload allocates a new one.
        OpenGlUtils.deleteTexture(textureId);
        textureId = -1;
    }


}
