package com.tencent.liteav.videobase.convert;

/**
 * The id of a log text.
 */
public class StringId {
    /**
     * Holds only the number, not the text.
     */
    public final int id;

    public StringId(int id) {
        this.id = id;
    }
}
