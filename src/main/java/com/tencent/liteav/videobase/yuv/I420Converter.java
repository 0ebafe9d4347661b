package com.tencent.liteav.videobase.yuv;

/**
 * Packs an RGBA frame as I420 bytes into an RGBA target.
 */
public class I420Converter extends YuvConverter {
    public I420Converter() {
        // 0 selects the I420 layout in the pack shader.
        super(0);
    }
}
