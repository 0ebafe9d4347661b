/*
 * Builds one GL program from a fixed pass-through vertex shader and a fragment shader chosen at
 * construction, then draws one textured quad with it. Callers run initialize on a thread with a
 * current GL context, set the output size with onOutputSizeChanged, then call draw for each frame;
 * uninitialize frees the program and the frame buffer. Subclasses supply their fragment shader
 * through the protected constructor and set their own uniforms in beforeDraw, which draw calls
 * after the shared attributes and the input sampler are bound. Given an output texture, draw
 * renders into it through a frame buffer of its own; given null, it renders into whatever target
 * is already bound.
 */
package com.tencent.liteav.videobase.filter;

import android.opengl.GLES20;

import com.tencent.liteav.videobase.frame.GLTexturePool;
import com.tencent.liteav.videobase.utils.OpenGlUtils;

import java.nio.FloatBuffer;

/**
 * A GL program that draws a texture into an output texture (or the bound target), through its
 * fragment shader; this one copies.
 */
public class BaseFilter {
    /**
     * Positions are passed through unchanged, so the cube buffer's coordinates are already clip
     * space (-1..1); only the xy of the texture coordinate reaches the fragment shader.
     */
    private static final String VERTEX_SHADER = "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}\n";
    private static final String COPY_SHADER = "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}\n";

    private final String fragmentShader;
    protected int program = -1;
    protected int outputWidth;
    protected int outputHeight;
    /**
     * -1 means no frame buffer yet. Draw makes one on its first call with an output. Uninitialize
     * deletes it and resets the field to -1, so a later draw makes a fresh one.
     */
    private int frameBufferId = -1;

    public BaseFilter() {
        this(COPY_SHADER);
    }

    protected BaseFilter(String fragmentShader) {
        this.fragmentShader = fragmentShader;
    }

    /**
     * The pool argument is not used here. The program id is kept in program for draw and for the
     * uniform lookups subclasses make in beforeDraw.
     */
    public void initialize(GLTexturePool texturePool) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragmentShader));
        GLES20.glLinkProgram(program);
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    public void uninitialize() {
        onUninit();
        GLES20.glDeleteProgram(program);
        program = -1;
        OpenGlUtils.deleteFrameBuffer(frameBufferId);
        frameBufferId = -1;
    }

    protected void onUninit() {
    }

    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    /** Sets the shader's own uniforms before a draw. */
    protected void beforeDraw() {
    }

    /**
     * Each buffer holds four xy pairs in triangle-strip order: bottom-left, bottom-right,
     * top-left, top-right, as in createNormalCubeVerticesBuffer. Setting the viewport is left to
     * the caller.
     */
    public void draw(int textureId, GLTexturePool.GLTexture output, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (output != null) {
            if (frameBufferId == -1) {
                frameBufferId = OpenGlUtils.generateFrameBufferId();
            }
            OpenGlUtils.attachTextureToFrameBuffer(output.getTextureFrame().getTextureId(), frameBufferId);
        }
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "position");
        int coordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        // Each buffer is rewound because glVertexAttribPointer reads from the buffer's current
        // position, and a buffer just filled with put would be read from its end.
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(position);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(coordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(coordinate);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // The sampler reads texture unit 0, the unit made active just above.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture"), 0);
        // This runs after glUseProgram because glUniform calls apply to the program in use.
        beforeDraw();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        if (output != null) {
            // This also rebinds frame buffer 0, so later GL calls draw to the default target
            // again.
            OpenGlUtils.detachTextureFromFrameBuffer(frameBufferId);
        }
    }
}
