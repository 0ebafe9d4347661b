package com.tencent.liteav.videobase.yuv;

/**
 * Packs an RGBA frame as NV21 bytes into an RGBA target.
 */
public class NV21Converter extends YuvConverter {
    public NV21Converter() {
        // 1 selects the NV21 layout in the pack shader.
        super(1);
    }
}
