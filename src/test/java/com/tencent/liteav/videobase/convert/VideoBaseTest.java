/*
 * Covers four parts of the video base. A ConverterManager takes one texture frame and fans it out
 * to subscribers, each with its own frame spec, buffer type and pixel format. OpenGlUtils converts
 * bytes between the I420, NV21 and NV12 layouts on the CPU. EncodedFrame sets its frame type from
 * its NAL unit headers, and TextureUploader reuses or replaces its texture. Deliveries are
 * recorded as strings through one shared callback and compared as text. The uploader's texture id
 * is read by reflection from its private textureId field.
 */
package com.tencent.liteav.videobase.convert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.liteav.videobase.codec.CodecType;
import com.tencent.liteav.videobase.codec.EncodedFrame;
import com.tencent.liteav.videobase.codec.FrameType;
import com.tencent.liteav.videobase.common.VideoConstants.PixelBufferType;
import com.tencent.liteav.videobase.common.VideoConstants.PixelFormatType;
import com.tencent.liteav.videobase.frame.GLTexturePool;
import com.tencent.liteav.videobase.upload.TextureUploader;
import com.tencent.liteav.videobase.utils.OpenGlUtils;
import com.tencent.liteav.videobase.utils.Rotation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Frame conversion fan-out, the CPU YUV layouts, NAL typing and texture upload. */
@RunWith(RobolectricTestRunner.class)
public class VideoBaseTest {
    private final List<String> delivered = new ArrayList<>();
    /**
     * Each delivery becomes "index format buffer WxH timestamp", for example "3 I420 BYTE_ARRAY
     * 4x4 123" for subscriber 3.
     */
    private final ConverterManager.FrameCallback callback = (index, frame) -> delivered.add(index + " " + frame.getPixelFormatType() + " "
            + frame.getPixelBufferType() + " " + frame.getWidth() + "x" + frame.getHeight() + " " + frame.getTimestamp());

    @Test
    public void eachSubscriberGetsItsSpecFormatAndBuffer() {
        ConverterManager manager = new ConverterManager();
        // The pool is the manager's frame allocator and also supplies the source texture passed to
        // convertAll.
        GLTexturePool pool = new GLTexturePool();
        manager.setFrameAllocator(pool);
        FrameSpec same = new FrameSpec(4, 4);
        manager.addSubscriber(same, PixelBufferType.TEXTURE_2D, PixelFormatType.RGBA, 1, callback);
        manager.addSubscriber(same, PixelBufferType.BYTE_BUFFER, PixelFormatType.RGBA, 2, callback);
        manager.addSubscriber(same, PixelBufferType.BYTE_ARRAY, PixelFormatType.I420, 3, callback);
        manager.addSubscriber(same, PixelBufferType.BYTE_BUFFER, PixelFormatType.NV21, 4, callback);
        manager.addSubscriber(same, PixelBufferType.BYTE_ARRAY, PixelFormatType.NV12, 5, callback);
        // Subscriber 6 asks for 2x2 and is expected to get "6 RGBA TEXTURE_2D 2x2 123", so the
        // output size follows the spec, not the 4x4 source.
        manager.addSubscriber(new FrameSpec(2, 2, Rotation.ROTATION_90, true), PixelBufferType.TEXTURE_2D, PixelFormatType.RGBA, 6, callback);
        ConverterManager.FrameCallback other = (index, frame) -> delivered.add("other " + index + " " + frame.getPixelFormatType());
        FrameSpec mirrored = new FrameSpec(4, 4, Rotation.NORMAL, true);
        // Index 7 and the same callback are registered twice with different formats, and both
        // deliveries arrive.
        manager.addSubscriber(mirrored, PixelBufferType.BYTE_ARRAY, PixelFormatType.I420, 7, other);
        manager.addSubscriber(mirrored, PixelBufferType.BYTE_ARRAY, PixelFormatType.NV12, 7, other);

        manager.convertAll(123, pool.obtain(4, 4).getTextureFrame());
        // Sorted in natural order because delivery order is not asserted; digits sort before
        // "other".
        delivered.sort(null);
        assertEquals(Arrays.asList("1 RGBA TEXTURE_2D 4x4 123", "2 RGBA BYTE_BUFFER 4x4 123", "3 I420 BYTE_ARRAY 4x4 123",
                "4 NV21 BYTE_BUFFER 4x4 123", "5 NV12 BYTE_ARRAY 4x4 123", "6 RGBA TEXTURE_2D 2x2 123", "other 7 I420", "other 7 NV12"), delivered);

        // Removing a subscriber stops all its deliveries.
        delivered.clear();
        // The test expects one removal with index 7 and that callback to end both of its
        // deliveries, leaving subscribers 1 to 6.
        manager.removeSubscriber(7, other);
        manager.convertAll(456, pool.obtain(4, 4).getTextureFrame());
        assertEquals(6, delivered.size());
        assertFalse(delivered.toString().contains("other"));
    }

    @Test
    public void yuvLayoutsConvertByteForByte() {
        // A 4x2 frame: Y 0..7, U 100, 101, V 200, 201.
        byte[] i420 = {0, 1, 2, 3, 4, 5, 6, 7, 100, 101, (byte) 200, (byte) 201};
        // For 4x2 the Y plane takes 8 bytes and each chroma plane (4/2)*(2/2) = 2 bytes, 12 in
        // all. I420 keeps U then V as planes, NV21 interleaves V,U and NV12 interleaves U,V.
        byte[] nv21 = new byte[12];
        OpenGlUtils.convertYuvFormat(PixelFormatType.I420, i420, PixelFormatType.NV21, nv21, 4, 2);
        // The tail 200,100,201,101 is the V,U pairs taken from planes U 100,101 and V 200,201.
        assertArrayEquals(new byte[]{0, 1, 2, 3, 4, 5, 6, 7, (byte) 200, 100, (byte) 201, 101}, nv21);
        // The destination is a direct ByteBuffer, so it is copied to an array before comparing.
        ByteBuffer nv12 = ByteBuffer.allocateDirect(12);
        OpenGlUtils.convertYuvFormat(PixelFormatType.NV21, nv21, PixelFormatType.NV12, nv12, 4, 2);
        byte[] nv12Bytes = new byte[12];
        OpenGlUtils.copyDataFromByteBufferToByteArray(nv12, nv12Bytes, 12);
        assertArrayEquals(new byte[]{0, 1, 2, 3, 4, 5, 6, 7, 100, (byte) 200, 101, (byte) 201}, nv12Bytes);
        byte[] back = new byte[12];
        // Converting back from the NV12 buffer to I420 must give the original bytes, closing the
        // round trip.
        OpenGlUtils.convertYuvFormat(PixelFormatType.NV12, nv12, PixelFormatType.I420, back, 4, 2);
        assertArrayEquals(i420, back);
    }

    /**
     * Each int is narrowed to a byte, and parseNalUnits sets frameType from the bytes.
     */
    private static EncodedFrame frame(CodecType codec, int... bytes) {
        EncodedFrame frame = new EncodedFrame();
        frame.codecType = codec;
        frame.data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            frame.data[i] = (byte) bytes[i];
        }
        frame.parseNalUnits();
        return frame;
    }

    @Test
    public void nalUnitsTypeTheFrame() {
        // An H.264 NAL type is the low five bits of the header byte: 0x67 gives 7 (SPS), 0x68
        // gives 8 (PPS) and 0x65 gives 5 (IDR). Both four-byte and three-byte start codes appear
        // here.
        EncodedFrame idr = frame(CodecType.H264_HIGH_RPS, 0, 0, 0, 1, 0x67, 9, 0, 0, 0, 1, 0x68, 9, 0, 0, 1, 0x65, 9);
        assertEquals(FrameType.IDR, idr.frameType);
        assertTrue(idr.isH264() && idr.hasValidType());
        // 0x06 is type 6 (SEI) and 0x41 is type 1, a non-IDR slice; the frame is typed SEI.
        assertEquals(FrameType.SEI, frame(CodecType.H264_MAIN_RPS, 0, 0, 0, 1, 0x06, 5, 0, 0, 1, 0x41).frameType);
        // A lone type-1 slice leaves the type UNKNOWN, which hasValidType rejects.
        EncodedFrame slice = frame(CodecType.H264_BASELINE_RPS, 0, 0, 1, 0x41, 7);
        assertEquals(FrameType.UNKNOWN, slice.frameType);
        assertFalse(slice.hasValidType());
        // An H.265 type is (byte >> 1) & 0x3F: 0x40 gives 32, 0x42 gives 33, 0x44 gives 34 (VPS,
        // SPS, PPS), and 0x26 gives 19, IDR_W_RADL.
        EncodedFrame hevc = frame(CodecType.H265, 0, 0, 0, 1, 0x40, 1, 0, 0, 0, 1, 0x42, 1, 0, 0, 0, 1, 0x44, 1, 0, 0, 0, 1, 0x26, 1);
        assertEquals(FrameType.IDR, hevc.frameType);
        assertTrue(hevc.isH265());
        // 0x4E >> 1 is 39, a prefix SEI.
        assertEquals(FrameType.SEI, frame(CodecType.H265, 0, 0, 1, 0x4E, 1).frameType);
    }

    @Test
    public void theUploaderKeepsItsTextureWhileTheSizeStays() throws Exception {
        TextureUploader uploader = new TextureUploader();
        uploader.initialize(null);
        Field texture = TextureUploader.class.getDeclaredField("textureId");
        texture.setAccessible(true);
        // 64 bytes for 4x4 and 32 for 4x2 both match four bytes per pixel.
        uploader.uploadBuffer(ByteBuffer.allocateDirect(64), 4, 4);
        int first = texture.getInt(uploader);
        uploader.uploadBuffer(ByteBuffer.allocateDirect(64), 4, 4);
        assertEquals(first, texture.getInt(uploader));
        // A new size must give a new texture id, while a repeat of 4x4 keeps the first one.
        uploader.uploadBuffer(ByteBuffer.allocateDirect(32), 4, 2);
        assertNotEquals(first, texture.getInt(uploader));
        uploader.uninitialize();
        // After uninitialize the field reads -1.
        assertEquals(-1, texture.getInt(uploader));
    }
}
