package com.tencent.liteav.videobase.codec;

/**
 * What an encoded frame's NAL units make it.
 */
public enum FrameType {
    UNKNOWN, IDR, SEI, SPS, PPS, VPS;

    public boolean isValid() {
        // Every type found from the NAL units counts as valid; only UNKNOWN does not.
        return this != UNKNOWN;
    }
}
