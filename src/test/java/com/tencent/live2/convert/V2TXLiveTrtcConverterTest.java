/*
 * Checks V2TXLiveTrtcConverter's static mappings from V2TXLive definitions to TRTC definitions. It
 * covers enum values to TRTC integer codes, video frames in both directions and in place, and a
 * transcoding config with its mix streams. It runs under plain JUnit with no Android runner.
 */
package com.tencent.live2.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.trtc.TRTCCloudDef;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

/** V2TXLive and TRTC types converted both ways. */
public class V2TXLiveTrtcConverterTest {

    @Test
    public void codesMapBothWays() {
        assertEquals(1, V2TXLiveTrtcConverter.convertPixelFormat(V2TXLiveDef.V2TXLivePixelFormat.V2TXLivePixelFormatI420));
        assertEquals(2, V2TXLiveTrtcConverter.convertPixelFormat(V2TXLiveDef.V2TXLivePixelFormat.V2TXLivePixelFormatTexture2D));
        // A null pixel format gives 0 rather than failing, and so does a null rotation below.
        assertEquals(0, V2TXLiveTrtcConverter.convertPixelFormat(null));
        assertEquals(3, V2TXLiveTrtcConverter.convertBufferType(V2TXLiveDef.V2TXLiveBufferType.V2TXLiveBufferTypeTexture));
        assertEquals(2, V2TXLiveTrtcConverter.convertBufferType(V2TXLiveDef.V2TXLiveBufferType.V2TXLiveBufferTypeByteArray));
        assertEquals(3, V2TXLiveTrtcConverter.convertRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation270));
        assertEquals(0, V2TXLiveTrtcConverter.convertRotation(null));
        assertEquals(1, V2TXLiveTrtcConverter.convertFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFit));
        assertEquals(0, V2TXLiveTrtcConverter.convertFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFill));
    }

    @Test
    public void videoFramesConvertFieldByField() {
        V2TXLiveDef.V2TXLiveVideoFrame v2 = new V2TXLiveDef.V2TXLiveVideoFrame();
        v2.pixelFormat = V2TXLiveDef.V2TXLivePixelFormat.V2TXLivePixelFormatTexture2D;
        v2.bufferType = V2TXLiveDef.V2TXLiveBufferType.V2TXLiveBufferTypeTexture;
        v2.texture = new V2TXLiveDef.V2TXLiveTexture();
        v2.texture.textureId = 9;
        v2.data = new byte[]{1};
        v2.buffer = ByteBuffer.allocate(1);
        v2.width = 640;
        v2.height = 360;
        v2.rotation = 1;
        // Expected (2, 3, 9, 640, 360, 1): Texture2D maps to 2 and texture buffer to 3. Texture id
        // 9 is carried into trtc.texture, and size and the int rotation pass through unchanged.
        TRTCCloudDef.TRTCVideoFrame trtc = V2TXLiveTrtcConverter.toTrtcVideoFrame(v2);
        assertEquals(Arrays.asList(2, 3, 9, 640, 360, 1), Arrays.asList(trtc.pixelFormat, trtc.bufferType, trtc.texture.textureId,
                trtc.width, trtc.height, trtc.rotation));
        // assertSame shows the data array and the buffer are shared by reference with the TRTC
        // frame.
        assertSame(v2.data, trtc.data);
        assertSame(v2.buffer, trtc.buffer);

        // Codes 1 and 1 convert back to I420 and the ByteBuffer type, and texture id 9 survives
        // the return trip.
        trtc.pixelFormat = 1;
        trtc.bufferType = 1;
        V2TXLiveDef.V2TXLiveVideoFrame back = V2TXLiveTrtcConverter.toV2TXLiveVideoFrame(trtc);
        assertEquals(V2TXLiveDef.V2TXLivePixelFormat.V2TXLivePixelFormatI420, back.pixelFormat);
        assertEquals(V2TXLiveDef.V2TXLiveBufferType.V2TXLiveBufferTypeByteBuffer, back.bufferType);
        assertEquals(9, back.texture.textureId);

        // copyToTrtcVideoFrame fills a frame the caller made, instead of returning a new one.
        TRTCCloudDef.TRTCVideoFrame copy = new TRTCCloudDef.TRTCVideoFrame();
        V2TXLiveTrtcConverter.copyToTrtcVideoFrame(v2, copy);
        assertEquals(3, copy.bufferType);
        assertEquals(9, copy.texture.textureId);
        assertEquals(640, copy.width);
    }

    @Test
    public void transcodingConfigsConvertWithTheirMixStreams() {
        // A null config gives null.
        assertNull(V2TXLiveTrtcConverter.toTrtcTranscodingConfig(null));
        V2TXLiveDef.V2TXLiveTranscodingConfig config = new V2TXLiveDef.V2TXLiveTranscodingConfig();
        config.videoWidth = 720;
        config.videoBitrate = 1500;
        config.backgroundImage = "bg";
        config.outputStreamId = "out";
        V2TXLiveDef.V2TXLiveMixStream stream = new V2TXLiveDef.V2TXLiveMixStream();
        stream.userId = "u1";
        stream.streamId = "s1";
        stream.x = 10;
        stream.zOrder = 2;
        stream.inputType = V2TXLiveDef.V2TXLiveMixInputType.V2TXLiveMixInputTypePureAudio;
        // The null entry in the mix list is dropped, so only one mix user comes out.
        config.mixStreams = new ArrayList<>(Arrays.asList(stream, null));
        TRTCCloudDef.TRTCTranscodingConfig trtc = V2TXLiveTrtcConverter.toTrtcTranscodingConfig(config);
        // outputStreamId arrives as trtc.streamId.
        assertEquals(Arrays.asList(720, 1500, "bg", "out"), Arrays.asList(trtc.videoWidth, trtc.videoBitrate, trtc.backgroundImage, trtc.streamId));
        assertEquals(1, trtc.mixUsers.size());
        TRTCCloudDef.TRTCMixUser user = trtc.mixUsers.get(0);
        // streamId arrives as roomId, and the pure-audio input type as 3.
        assertEquals(Arrays.asList("u1", "s1", 10, 2, 3), Arrays.asList(user.userId, user.roomId, user.x, user.zOrder, user.inputType));
    }
}
