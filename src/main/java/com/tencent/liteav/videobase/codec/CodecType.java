package com.tencent.liteav.videobase.codec;

/**
 * The codec of encoded frames: H.264 profiles (with reference picture selection) or H.265.
 */
public enum CodecType {
    /**
     * H265 has no RPS variant here.
     */
    H264_BASELINE_RPS, H264_MAIN_RPS, H264_HIGH_RPS, H265
}
