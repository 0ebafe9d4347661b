package com.tencent.liteav.videobase.yuv;

/**
 * Packs an RGBA frame as NV12 bytes into an RGBA target.
 */
public class NV12Converter extends YuvConverter {
    public NV12Converter() {
        // 2 selects the NV12 layout in the pack shader.
        super(2);
    }
}
