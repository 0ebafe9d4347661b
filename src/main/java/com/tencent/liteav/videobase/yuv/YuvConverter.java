/*
 * Turns an RGBA texture into YUV 4:2:0 bytes on the GPU. It draws into an RGBA target where each
 * output pixel carries four consecutive bytes of the YUV buffer, so reading the target back row by
 * row gives the bytes in order. For each byte offset, the fragment shader decides whether it falls
 * in Y or in chroma and samples the input there. beforeDraw passes the layout chosen by the
 * subclass and the output size, which the shader takes as the frame size.
 */
package com.tencent.liteav.videobase.yuv;

import android.opengl.GLES20;

import com.tencent.liteav.videobase.filter.BaseFilter;

/**
 * Packs an RGBA frame's YUV 4:2:0 bytes (BT.601) into an RGBA target height*3/8 rows high, four
 * bytes a pixel, in the layout of its format: 0 I420, 1 NV21, 2 NV12.
 */
abstract class YuvConverter extends BaseFilter {
    /**
     * A 640x480 frame has 460800 YUV bytes, which is 115200 target pixels, or 180 rows of 640.
     * Adding 0.5 samples texel centres. Each chroma sample i takes the top-left pixel of its 2x2
     * block; with width 640 and i=321, that is column 2, row 2. In the pair layouts, even bytes
     * are U for NV12 and odd bytes are U for NV21.
     */
    private static final String PACK_SHADER = "precision highp float;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform vec2 size;\n"
            + "uniform int layout;\n"
            + "vec3 rgbAt(float x, float y) {\n"
            + "    return texture2D(inputImageTexture, vec2((x + 0.5) / size.x, (y + 0.5) / size.y)).rgb;\n"
            + "}\n"
            + "float byteAt(float offset) {\n"
            + "    float ySize = size.x * size.y;\n"
            + "    if (offset < ySize) {\n"
            + "        vec3 c = rgbAt(mod(offset, size.x), floor(offset / size.x));\n"
            + "        return (16.0 + 65.481 * c.r + 128.553 * c.g + 24.966 * c.b) / 255.0;\n"
            + "    }\n"
            + "    float q = offset - ySize;\n"
            + "    float half = size.x / 2.0;\n"
            + "    bool isU;\n"
            + "    float i;\n"
            + "    if (layout == 0) {\n"
            + "        isU = q < ySize / 4.0;\n"
            + "        i = isU ? q : q - ySize / 4.0;\n"
            + "    } else {\n"
            + "        i = floor(q / 2.0);\n"
            + "        isU = (mod(q, 2.0) == 0.0) == (layout == 2);\n"
            + "    }\n"
            + "    vec3 c = rgbAt(mod(i, half) * 2.0, floor(i / half) * 2.0);\n"
            + "    return isU ? (128.0 - 37.797 * c.r - 74.203 * c.g + 112.0 * c.b) / 255.0\n"
            + "               : (128.0 + 112.0 * c.r - 93.786 * c.g - 18.214 * c.b) / 255.0;\n"
            + "}\n"
            + "void main() {\n"
            + "    float offset = (floor(gl_FragCoord.y) * size.x + floor(gl_FragCoord.x)) * 4.0;\n"
            + "    gl_FragColor = vec4(byteAt(offset), byteAt(offset + 1.0), byteAt(offset + 2.0), byteAt(offset + 3.0));\n"
            + "}\n";

    private final int layout;

    YuvConverter(int layout) {
        super(PACK_SHADER);
        this.layout = layout;
    }

    @Override
    protected void beforeDraw() {
        // The output size doubles as the frame size. Its width must also be the target's row
        // width, because the shader numbers bytes as gl_FragCoord.y rows of size.x pixels.
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "size"), outputWidth, outputHeight);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "layout"), layout);
    }
}
