/*
 * Static helpers that translate between the V2 live API types and the TRTC types: single enums
 * become TRTC int constants, video frames are converted both ways, and a mixing (transcoding)
 * configuration is rebuilt as a TRTC one. The methods share no state and can be called in any
 * order. Frame conversions copy field values and references, so pixel data and buffers end up
 * shared between the source and the result rather than duplicated.
 */
package com.tencent.live2.convert;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLiveDef.V2TXLiveBufferType;
import com.tencent.live2.V2TXLiveDef.V2TXLiveMixStream;
import com.tencent.live2.V2TXLiveDef.V2TXLivePixelFormat;
import com.tencent.live2.V2TXLiveDef.V2TXLiveRotation;
import com.tencent.live2.V2TXLiveDef.V2TXLiveTexture;
import com.tencent.live2.V2TXLiveDef.V2TXLiveTranscodingConfig;
import com.tencent.live2.V2TXLiveDef.V2TXLiveVideoFrame;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudDef.TRTCVideoFrame;

import java.util.ArrayList;

/**
 * 部分类型转换
 */
public class V2TXLiveTrtcConverter {
    /**
     * PixelFormat转换
     *
     * @param pixelFormat v2 pixel format
     * @return trtc pixel format
     */
    public static int convertPixelFormat(V2TXLivePixelFormat pixelFormat) {
        // A null format and any unlisted value both give 0, the same result as the unknown enum
        // value.
        if (pixelFormat == null) {
            return 0;
        }
        // For example, V2TXLivePixelFormatI420 returns TRTC_VIDEO_PIXEL_FORMAT_I420, while
        // V2TXLivePixelFormatUnknown falls to the default and returns 0.
        switch (pixelFormat) {
            case V2TXLivePixelFormatI420:
                return TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_I420;
            case V2TXLivePixelFormatTexture2D:
                return TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D;
            default:
                return 0;
        }
    }

    /**
     * BufferType转换
     *
     * @param bufferType v2 buffer type
     * @return trtc buffer type
     */
    public static int convertBufferType(V2TXLiveBufferType bufferType) {
        // As with the pixel format, null and the unknown type both map to 0, so callers cannot
        // tell them apart from the result.
        if (bufferType == null) {
            return 0;
        }
        switch (bufferType) {
            case V2TXLiveBufferTypeByteArray:
                return TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_BYTE_ARRAY;
            case V2TXLiveBufferTypeByteBuffer:
                return TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_BYTE_BUFFER;
            case V2TXLiveBufferTypeTexture:
                return TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE;
            default:
                return 0;
        }
    }

    /**
     * TRTC VideoFrame 转换
     *
     * @param videoFrame v2 video frame
     * @return trtc video frame
     */
    public static TRTCVideoFrame toTrtcVideoFrame(V2TXLiveVideoFrame videoFrame) {
        // Only a null frame yields null; otherwise a new TRTC frame is always built.
        if (videoFrame == null) {
            return null;
        }
        TRTCVideoFrame trtcVideoFrame = new TRTCVideoFrame();
        // Switching on an enum throws NullPointerException when the value is null, so pixelFormat
        // and bufferType must be set on the source frame.
        switch (videoFrame.pixelFormat) {
            case V2TXLivePixelFormatUnknown:
                trtcVideoFrame.pixelFormat = 0;
                break;
            case V2TXLivePixelFormatI420:
                trtcVideoFrame.pixelFormat = TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_I420;
                break;
            case V2TXLivePixelFormatTexture2D:
                trtcVideoFrame.pixelFormat = TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D;
                break;
            // An unlisted value leaves the field as the TRTCVideoFrame constructor set it.
            default:
                break;
        }
        switch (videoFrame.bufferType) {
            case V2TXLiveBufferTypeUnknown:
                trtcVideoFrame.bufferType = 0;
                break;
            case V2TXLiveBufferTypeTexture:
                trtcVideoFrame.bufferType = TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE;
                break;
            case V2TXLiveBufferTypeByteArray:
                trtcVideoFrame.bufferType = TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_BYTE_ARRAY;
                break;
            case V2TXLiveBufferTypeByteBuffer:
                trtcVideoFrame.bufferType = TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_BYTE_BUFFER;
                break;
            default:
                break;
        }
        // A fresh TRTC texture object is created, but the EGL context objects are copied by
        // reference. With no source texture, the result's texture stays as constructed.
        if (videoFrame.texture != null) {
            trtcVideoFrame.texture = new TRTCCloudDef.TRTCTexture();
            trtcVideoFrame.texture.eglContext10 = videoFrame.texture.eglContext10;
            trtcVideoFrame.texture.eglContext14 = videoFrame.texture.eglContext14;
            trtcVideoFrame.texture.textureId = videoFrame.texture.textureId;
        }
        // Assignment shares the same byte array and buffer objects, so writing pixels through
        // either frame changes both. Rotation is copied as-is and is not passed through
        // convertRotation.
        trtcVideoFrame.data = videoFrame.data;
        trtcVideoFrame.buffer = videoFrame.buffer;
        trtcVideoFrame.width = videoFrame.width;
        trtcVideoFrame.height = videoFrame.height;
        trtcVideoFrame.rotation = videoFrame.rotation;
        return trtcVideoFrame;
    }

    /**
     * 将 V2 的 VideoFrame 内容，拷贝到 TRTC VideoFrame
     *
     * @param from v2 video frame
     * @param to   trtc video frame
     */
    public static void copyToTrtcVideoFrame(V2TXLiveVideoFrame from, TRTCVideoFrame to) {
        // There is no null check here: from, to, from.pixelFormat and from.bufferType must all be
        // non-null, or a NullPointerException is thrown.
        switch (from.pixelFormat) {
            case V2TXLivePixelFormatUnknown:
                to.pixelFormat = 0;
                break;
            case V2TXLivePixelFormatI420:
                to.pixelFormat = TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_I420;
                break;
            case V2TXLivePixelFormatTexture2D:
                to.pixelFormat = TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D;
                break;
            default:
                // An unlisted value keeps whatever pixel format the target frame already had,
                // which matters when the same target is reused across calls.
                break;
        }
        switch (from.bufferType) {
            case V2TXLiveBufferTypeUnknown:
                to.bufferType = 0;
                break;
            case V2TXLiveBufferTypeTexture:
                to.bufferType = TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE;
                break;
            case V2TXLiveBufferTypeByteArray:
                to.bufferType = TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_BYTE_ARRAY;
                break;
            case V2TXLiveBufferTypeByteBuffer:
                to.bufferType = TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_BYTE_BUFFER;
                break;
            default:
                break;
        }
        // The texture fields are copied whenever the source holds a texture; a target without a
        // texture object gets a new one, as in toTrtcVideoFrame.
        if (from.texture != null) {
            if (to.texture == null) {
                to.texture = new TRTCCloudDef.TRTCTexture();
            }
            to.texture.eglContext10 = from.texture.eglContext10;
            to.texture.eglContext14 = from.texture.eglContext14;
            to.texture.textureId = from.texture.textureId;
        }
        // When the source has no texture, the target keeps the texture it held before. The data
        // and buffer references replace the target's own, including with null.
        to.data = from.data;
        to.buffer = from.buffer;
        to.width = from.width;
        to.height = from.height;
        to.rotation = from.rotation;
    }

    /**
     * V2 LiveVideoFrame 转换
     *
     * @param videoFrame trtc video frame
     * @return v2 video frame
     */
    public static V2TXLiveVideoFrame toV2TXLiveVideoFrame(TRTCVideoFrame videoFrame) {
        if (videoFrame == null) {
            return null;
        }
        V2TXLiveVideoFrame frame = new V2TXLiveVideoFrame();
        // The int fields are matched against the TRTC constants; 0 is taken to mean unknown.
        switch (videoFrame.pixelFormat) {
            case 0:
                frame.pixelFormat = V2TXLivePixelFormat.V2TXLivePixelFormatUnknown;
                break;
            case TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_I420:
                frame.pixelFormat = V2TXLivePixelFormat.V2TXLivePixelFormatI420;
                break;
            case TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D:
                frame.pixelFormat = V2TXLivePixelFormat.V2TXLivePixelFormatTexture2D;
                break;
            // A value not listed here leaves pixelFormat as the V2TXLiveVideoFrame constructor set
            // it; the same holds for bufferType below.
            default:
                break;
        }
        switch (videoFrame.bufferType) {
            case 0:
                frame.bufferType = V2TXLiveBufferType.V2TXLiveBufferTypeUnknown;
                break;
            case TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_BYTE_BUFFER:
                frame.bufferType = V2TXLiveBufferType.V2TXLiveBufferTypeByteBuffer;
                break;
            case TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_BYTE_ARRAY:
                frame.bufferType = V2TXLiveBufferType.V2TXLiveBufferTypeByteArray;
                break;
            case TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE:
                frame.bufferType = V2TXLiveBufferType.V2TXLiveBufferTypeTexture;
                break;
            default:
                break;
        }
        frame.width = videoFrame.width;
        frame.height = videoFrame.height;
        frame.rotation = videoFrame.rotation;
        frame.data = videoFrame.data;
        frame.buffer = videoFrame.buffer;
        // This mirrors toTrtcVideoFrame: it creates a new V2 texture holder whose EGL contexts are
        // shared references and whose texture id is copied.
        if (videoFrame.texture != null) {
            frame.texture = new V2TXLiveTexture();
            frame.texture.eglContext10 = videoFrame.texture.eglContext10;
            frame.texture.eglContext14 = videoFrame.texture.eglContext14;
            frame.texture.textureId = videoFrame.texture.textureId;
        }
        return frame;
    }

    /**
     * V2 转旋转角度
     *
     * @param rotation v2 rotation
     * @return trtc rotation
     */
    public static int convertRotation(V2TXLiveRotation rotation) {
        if (rotation == null) {
            return 0;
        }
        // Each quarter turn maps to a step count, so V2TXLiveRotation270 returns 3. The
        // zero-rotation value, null and any other value all return 0.
        switch (rotation) {
            case V2TXLiveRotation90:
                return 1;
            case V2TXLiveRotation180:
                return 2;
            case V2TXLiveRotation270:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * V2 转变换模式
     *
     * @param mode v2 fill mode
     * @return trtc fill mode
     */
    public static int convertFillMode(V2TXLiveDef.V2TXLiveFillMode mode) {
        if (mode == null) {
            return 0;
        }
        // Only V2TXLiveFillModeFit gives 1; every other mode and null give 0.
        switch (mode) {
            case V2TXLiveFillModeFit:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * V2 混流配置转换
     */
    public static TRTCCloudDef.TRTCTranscodingConfig toTrtcTranscodingConfig(V2TXLiveTranscodingConfig config) {
        // A null configuration yields null rather than a default TRTC configuration.
        if (config == null) {
            return null;
        }
        TRTCCloudDef.TRTCTranscodingConfig trtcConfig = new TRTCCloudDef.TRTCTranscodingConfig();
        trtcConfig.videoWidth = config.videoWidth;
        trtcConfig.videoHeight = config.videoHeight;
        trtcConfig.videoBitrate = config.videoBitrate;
        trtcConfig.videoFramerate = config.videoFramerate;
        trtcConfig.videoGOP = config.videoGOP;
        trtcConfig.backgroundColor = config.backgroundColor;
        trtcConfig.backgroundImage = config.backgroundImage;
        trtcConfig.audioSampleRate = config.audioSampleRate;
        trtcConfig.audioBitrate = config.audioBitrate;
        trtcConfig.audioChannels = config.audioChannels;
        // The V2 output stream id is placed in the TRTC streamId field. The video and audio
        // settings above are copied unchanged, with no range checks.
        trtcConfig.streamId = config.outputStreamId;

        // If mixStreams is null, mixUsers is never assigned and keeps its constructed value; an
        // empty list produces an empty mixUsers list.
        if (config.mixStreams != null) {
            trtcConfig.mixUsers = new ArrayList<>();
            for (V2TXLiveMixStream mixStream : config.mixStreams) {
                // Null entries are skipped, so mixUsers can have fewer elements than mixStreams,
                // but the order of the remaining entries is kept.
                if (mixStream == null) {
                    continue;
                }
                TRTCCloudDef.TRTCMixUser mixUser = new TRTCCloudDef.TRTCMixUser();
                mixUser.userId = mixStream.userId;
                // Each mix stream's streamId is written into the TRTC roomId field, while its
                // userId goes into userId.
                mixUser.roomId = mixStream.streamId;
                mixUser.x = mixStream.x;
                mixUser.y = mixStream.y;
                mixUser.width = mixStream.width;
                mixUser.height = mixStream.height;
                mixUser.zOrder = mixStream.zOrder;
                // A null inputType skips the switch and leaves mixUser.inputType as constructed; a
                // non-null value maps audio-video to 1, pure video to 2 and pure audio to 3.
                if (mixStream.inputType != null) {
                    switch (mixStream.inputType) {
                        case V2TXLiveMixInputTypeAudioVideo:
                            mixUser.inputType = 1;
                            break;
                        case V2TXLiveMixInputTypePureVideo:
                            mixUser.inputType = 2;
                            break;
                        case V2TXLiveMixInputTypePureAudio:
                            mixUser.inputType = 3;
                            break;
                        // Any other non-null input type is treated like audio-video and gives 1.
                        default:
                            mixUser.inputType = 1;
                            break;
                    }
                }
                trtcConfig.mixUsers.add(mixUser);
            }
        }
        return trtcConfig;
    }

}
