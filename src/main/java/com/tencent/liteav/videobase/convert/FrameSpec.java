/*
 * Describes the size, rotation and horizontal mirroring wanted for converted frames, and is the
 * HashMap key that groups subscribers onto one converter, so equals and hashCode use the same four
 * fields.
 */
package com.tencent.liteav.videobase.convert;

import com.tencent.liteav.videobase.utils.Rotation;

/**
 * 描述 Frame 的数据格式
 */
public class FrameSpec {

    public final int                       width;            // 图像宽度
    public final int                       height;           // 图像高度
    public final Rotation                  rotation;         // 图像的旋转角度
    public final boolean                   mirrorHorizontal; // 图像是否水平镜像

    public FrameSpec(int width, int height) {
        this(width, height, Rotation.NORMAL, false);
    }

    public FrameSpec(int width,
                     int height,
                     Rotation rotation,
                     boolean mirrorHorizontal) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.mirrorHorizontal = mirrorHorizontal;
    }

    @Override
    public int hashCode() {
        // Example: width 2 and height 3 give 2*32713+3 = 65429, shifted left by 4 to 1046864, plus
        // twice the rotation ordinal, plus 1 if mirrored; rotation must not be null because its
        // ordinal is read.
        int hash = width;
        hash = (hash * 32713) + height;
        hash = (hash << 4) + (rotation.ordinal() << 1) + (mirrorHorizontal ? 1 : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof FrameSpec)) {
            return false;
        }

        FrameSpec other = (FrameSpec) obj;
        return other.width == width
                && other.height == height
                && other.rotation == rotation
                && other.mirrorHorizontal == mirrorHorizontal;
    }


}
