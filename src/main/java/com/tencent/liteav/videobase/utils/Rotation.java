package com.tencent.liteav.videobase.utils;

/**
 * A frame's clockwise rotation.
 */
public enum Rotation {
    /**
     * createTextureCoordsBuffer applies ordinal() quarter turns, so the order of the constants
     * must stay.
     */
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
