/*
 * Holds one encoded video frame with its timestamps and, when its type is not yet known, works the
 * type out from the Annex B NAL units in data. parseNalUnits finds each unit with
 * findNextStartCode, reads its header with the H.265 or H.264 parser chosen by isH265, and keeps
 * scanning while the type so far is a parameter set, so an IDR unit after SPS and PPS makes the
 * whole frame IDR.
 */
package com.tencent.liteav.videobase.codec;

import android.media.MediaCodec;

/**
 * 编码后的帧数据
 */
public class EncodedFrame {
    // 数据
    public byte[]                  data;
    // PTS
    public long                    ptsUs;
    // DTS
    public long                    dtsUs;
    // 帧类型
    public FrameType               frameType;
    // 编码类型
    public CodecType               codecType;
    // 标志
    public int                     flags;
    // 采集时的时间戳
    public long                    captureTimeMs    = 0;
    // 发送时的时间戳
    public long                    sendTimeMs       = 0;
    // 解码时的时间戳
    public long                    decodeTimeMs     = 0;
    // 渲染时的时间戳
    public long                    renderTimeMs     = 0;
    // Buffer信息
    public MediaCodec.BufferInfo   bufferInfo       = null;

    /**
     * 判断当前帧的类型是否有效
     */
    public boolean hasValidType() {
        // Returns false when frameType is null, so callers need no separate null check.
        return frameType != null && frameType.isValid();
    }

    /**
     * 判断当前帧的编码类型是否为 H.264 RPS
     */
    public boolean isH264() {
        // Only these three codec types count as H.264 here; parseNalUnits does not call this and
        // sends every type other than H265 to the H.264 header parser.
        return codecType == CodecType.H264_BASELINE_RPS
                || codecType == CodecType.H264_MAIN_RPS
                || codecType == CodecType.H264_HIGH_RPS;
    }

    /**
     * 判断当前帧的编码类型是否为 H.265
     */
    public boolean isH265() {
        return codecType == CodecType.H265;
    }

    // 数据中可能包含多个 NALU（如 SPS、PPS），跳过参数集以确定帧类型
    public void parseNalUnits() {
        // Parses only when no type is known: null data, or a type other than UNKNOWN already set,
        // returns at once and keeps the existing type.
        if (data == null || (frameType != null && frameType != FrameType.UNKNOWN)) {
            return;
        }

        int index = 0;
        while (true) {
            // index is the offset just after the previous start code, so each pass finds the next
            // unit; 0 means none was found.
            index = findNextStartCode(index, data);
            // findNextStartCode returns data.length when a four-byte start code ends the array
            // (length 10 with 00 00 00 01 at offsets 6 to 9 returns 10), so this bound keeps
            // data[index] in range.
            if (index == 0 || index >= data.length) {
                break;
            }
            FrameType type = FrameType.UNKNOWN;
            if (isH265()) {
                type = getH265NalType(data, index);
            } else {
                type = getH264NalType(data, index);
            }

            // The first unit sets the type and later units replace it only when IDR. Trace: SPS,
            // PPS, IDR gives SPS, stays SPS for PPS, then becomes IDR and stops; a lone non-IDR
            // slice gives UNKNOWN and stops.
            if (frameType == null || frameType == FrameType.UNKNOWN || type == FrameType.IDR) {
                frameType = type;
            }

            if (frameType != FrameType.SPS
                    && frameType != FrameType.PPS
                    && frameType != FrameType.VPS) {
                break;
            }
        }
    }

    /**
     * 获取 H.264 类型
     */
    private FrameType getH264NalType(byte[] data, int index) {
        // The low five bits of the byte after the start code are the H.264 nal_unit_type.
        switch (data[index] & 0x1f) {
            case 5:
                return FrameType.IDR;
            case 6:
                return FrameType.SEI;
            case 7:
                return FrameType.SPS;
            case 8:
                return FrameType.PPS;
            default:
                return FrameType.UNKNOWN;
        }
    }

    /**
     * 获取 H.265 类型
     */
    private FrameType getH265NalType(byte[] data, int index) {
        // H.265 keeps the unit type in bits 1 to 6 of the first header byte.
        int type = (data[index] & 0x7E) >> 1;
        if (type == 39) {
            return FrameType.SEI;
        }

        switch (type) {
            case 19:
            case 20:
            case 21:
            case 16:
            case 17:
            case 18:
                return FrameType.IDR;
            case 32:
                return FrameType.VPS;
            case 33:
                return FrameType.SPS;
            case 34:
                return FrameType.PPS;
            default:
                return FrameType.UNKNOWN;
        }
    }

    /**
     * 在给定的数据中，查找下一个起始码
     *
     * @param index 给定的数据中的位置
     * @param data  给定的数据
     * @return 如果找到起始码，则返回起始码之后的偏移，否则返回 0
     */
    private int findNextStartCode(int index, byte[] data) {
        // Needs four readable bytes from index, so a three-byte start code filling the last three
        // bytes is not found.
        while (index + 3 < data.length) {
            if (data[index] == 0x00 && data[index + 1] == 0x00 && data[index + 2] == 0x00 && data[index + 3] == 0x01) {
                return index + 4;
            }

            if (data[index] == 0x00 && data[index + 1] == 0x00 && data[index + 2] == 0x01) {
                return index + 3;
            }

            ++index;
        }
        return 0;
    }
}
