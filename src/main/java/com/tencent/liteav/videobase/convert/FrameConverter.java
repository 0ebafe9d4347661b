/*
 * Turns each RGBA texture it is given into the pixel formats and buffer types its subscribers
 * asked for, at the size, rotation and mirroring of one FrameSpec. processFrame first renders the
 * input into a texture matching the spec when needed. convertAndDeliver then hands that texture to
 * matching subscribers, reads it back for RGBA byte subscribers, draws the first subscribed YUV
 * format on the GPU and reads it back, and converts the remaining subscribed YUV formats from
 * those bytes on the CPU. Each readback fills one buffer type, and syncBufferTypes copies it into
 * the other only when that type has subscribers. initialize must run before processFrame because
 * it creates the frame pool, and all GL calls need a current context on the calling thread.
 */
package com.tencent.liteav.videobase.convert;

import android.opengl.GLES20;

import com.tencent.liteav.videobase.common.VideoConstants.PixelBufferType;
import com.tencent.liteav.videobase.common.VideoConstants.PixelFormatType;
import com.tencent.liteav.videobase.common.VideoConstants.ScaleType;
import com.tencent.liteav.videobase.convert.ConverterManager.FrameCallback;
import com.tencent.liteav.videobase.filter.BaseFilter;
import com.tencent.liteav.videobase.frame.PixelFramePool;
import com.tencent.liteav.videobase.frame.GLTexturePool;
import com.tencent.liteav.videobase.frame.PixelFrame;
import com.tencent.liteav.videobase.frame.PixelFrameRenderer;
import com.tencent.liteav.videobase.frame.TextureFramePool;
import com.tencent.liteav.videobase.utils.OpenGlUtils;
import com.tencent.liteav.videobase.utils.PixelFrameUtils;
import com.tencent.liteav.videobase.utils.Rotation;
import com.tencent.liteav.videobase.yuv.I420Converter;
import com.tencent.liteav.videobase.yuv.NV12Converter;
import com.tencent.liteav.videobase.yuv.NV21Converter;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 转换器，用于把一个像素帧进行像素格式转换
 */
class FrameConverter {

    /**
     * The order sets priority: the first format here with subscribers is drawn on the GPU, and
     * each later one with subscribers is converted from its bytes.
     */
    private static final PixelFormatType[]   YUV_FORMATS     = new PixelFormatType[]{
            PixelFormatType.I420,
            PixelFormatType.NV21,
            PixelFormatType.NV12
    };
    /**
     * Maps each pixel format to its subscribers in the order they were added; a list is removed
     * once empty, so a present key always has at least one subscriber.
     */
    private final            Map<PixelFormatType, List<Subscriber>>   subscribers;
    /**
     * GPU filters that draw the texture in a YUV layout, created lazily per format by
     * getOrCreateConverter and kept until release.
     */
    private final            Map<PixelFormatType, BaseFilter> converters;
    private final            FrameSpec                    spec;                           // 帧格式
    /**
     * A full quad with unrotated, unmirrored coordinates; rotation and mirroring are already
     * applied in processFrame before these are used.
     */
    private final            FloatBuffer                  vertexBuffer     = OpenGlUtils.createNormalCubeVerticesBuffer();
    private final            FloatBuffer                  texCoordBuffer   = OpenGlUtils.createTextureCoordsBuffer(Rotation.NORMAL, false, false);
    /**
     * Scratch buffer for YUV readback when the height is not a multiple of 8; it is allocated once
     * from the spec sizes, which never change for this converter.
     */
    private                  ByteBuffer                   readBuffer;

    private                  PixelFramePool  framePool;          // PixelFrame 池
    private                  PixelFrameRenderer renderer;               // 负责把一个视频帧按照指定的格式进行裁剪
    private                  GLTexturePool frameAllocator;       // 视频帧生成器
    /**
     * -1 means no framebuffer yet; readPixelsInto creates it on first use and release deletes it.
     */
    private                  int                          frameBufferId    = -1;
    private                  boolean                      initialized      = false;

    public FrameConverter(FrameSpec spec) {
        this.spec = spec;
        this.subscribers = new HashMap<>();
        this.converters = new HashMap<>();
    }

    /**
     * 初始化
     */
    public void initialize(GLTexturePool frameAllocator) {
        // Repeated calls keep the first pool and allocator until release clears the flag.
        if (initialized) {
            return;
        }

        initialized = true;
        this.framePool = new PixelFramePool();
        this.frameAllocator = frameAllocator;
    }

    /**
     * 处理帧数据
     *
     * @param timestamp 当前帧的时间戳
     * @param frame     视频帧数据
     */
    public void processFrame(long timestamp, TextureFramePool.TextureFrame frame) {
        TextureFramePool.TextureFrame dstFrame;
        // Any difference from the spec in size, rotation or mirroring sends the frame through the
        // renderer; otherwise the input texture is used as it is.
        if (frame.getWidth() != spec.width
                || frame.getHeight() != spec.height
                || spec.rotation != Rotation.NORMAL
                || spec.mirrorHorizontal) {
            if (renderer == null) {
                renderer = new PixelFrameRenderer(spec.width, spec.height);
            }
            PixelFrame src = frame.toPixelFrame(OpenGlUtils.getCurrentContext());
            // For quarter turns the source is described with its sides swapped, e.g. a 1280x720
            // texture with ROTATION_90 gets width 720 and height 1280, then is rendered with
            // CENTER_CROP into a target of the spec size.
            if (spec.rotation == Rotation.ROTATION_90 || spec.rotation == Rotation.ROTATION_270) {
                src.setWidth(frame.getHeight());
                src.setHeight(frame.getWidth());
            } else {
                src.setWidth(frame.getWidth());
                src.setHeight(frame.getHeight());
            }
            src.setRotation(spec.rotation);
            src.setMirrorHorizontal(spec.mirrorHorizontal);

            GLTexturePool.GLTexture target = frameAllocator.obtain(spec.width, spec.height);
            renderer.renderFrame(src, ScaleType.CENTER_CROP, target);
            src.release();

            dstFrame = target.getTextureFrame();
            // The frame is retained before the target goes back to the allocator, so the texture
            // stays valid through convertAndDeliver; the release after delivery balances this.
            dstFrame.retain();
            frameAllocator.recycle(target);
        } else {
            dstFrame = frame;
            // Retained here as well, so the single release after delivery balances both branches.
            dstFrame.retain();
        }

        convertAndDeliver(timestamp, dstFrame);
        dstFrame.release();
    }

    /**
     * 把纹理转换为各个订阅的像素格式并分发
     */
    private void convertAndDeliver(long timestamp, TextureFramePool.TextureFrame dstFrame) {
        int width = dstFrame.getWidth();
        int height = dstFrame.getHeight();
        // deliverFrame reaches only subscribers whose buffer type equals this frame's type; byte
        // subscribers are served by the readbacks that follow.
        PixelFrame rgba = dstFrame.toPixelFrame(OpenGlUtils.getCurrentContext());

        // rgba 格式的数据直接发送出去
        deliverFrame(rgba, timestamp);
        rgba.release();

        // 为 RGBA 的 buffer 订阅者读取像素数据
        PixelFrame frame = convertToFormat(timestamp, dstFrame, PixelFormatType.RGBA);
        // convertToFormat has already delivered the RGBA bytes, so the returned frame only needs
        // releasing; it is null when no RGBA byte subscriber exists.
        if (frame != null) {
            frame.release();
        }

        // 按顺序找到第一个有订阅者的 YUV 格式作为中间格式
        int yuvIndex = -1;
        // Example: with NV21 and NV12 subscribed, yuvIndex is 1, NV21 is drawn and read back, and
        // NV12 is built from the NV21 bytes.
        for (int i = 0; i < YUV_FORMATS.length; ++i) {
            if (subscribers.containsKey(YUV_FORMATS[i])) {
                yuvIndex = i;
                break;
            }
        }

        // 如果其他像素格式的订阅者都没有，则不再需要进行格式转换
        if (yuvIndex < 0) {
            return;
        }

        // The YUV draw targets a pooled texture of the frame size, which is recycled once its
        // pixels have been read back.
        GLTexturePool.GLTexture allocatedFrame = frameAllocator.obtain(width, height);
        BaseFilter converter =
                getOrCreateConverter(YUV_FORMATS[yuvIndex]);
        if (converter == null) {
            return;
        }

        OpenGlUtils.glViewport(0, 0, width, height);
        converter.draw(dstFrame.getTextureId(), allocatedFrame, vertexBuffer, texCoordBuffer);
        // This readback also delivers to subscribers of this format, and the returned frame is the
        // source for the CPU conversions; a present key implies a subscriber, so it is not null
        // here.
        PixelFrame yuvFrame = convertToFormat(timestamp, allocatedFrame.getTextureFrame(), YUV_FORMATS[yuvIndex]);
        PixelFrameUtils.checkFrame(yuvFrame);
        frameAllocator.recycle(allocatedFrame);

        Object yuvData;
        // The source bytes are in whichever container convertToFormat filled, which is the
        // ByteBuffer whenever any subscriber of that format asked for one.
        if (yuvFrame.getPixelBufferType() == PixelBufferType.BYTE_BUFFER) {
            yuvData = yuvFrame.getBuffer();
        } else {
            yuvData = yuvFrame.getData();
        }

        // 把中间格式转换为其余有订阅者的 YUV 格式
        for (int i = yuvIndex + 1; i < YUV_FORMATS.length; ++i) {
            PixelFrame newFrame = null;
            int byteBufferSubscribers = countSubscribers(YUV_FORMATS[i], PixelBufferType.BYTE_BUFFER);
            int byteArraySubscribers = countSubscribers(YUV_FORMATS[i], PixelBufferType.BYTE_ARRAY);
            // A ByteBuffer frame is preferred when any subscriber wants one, and syncBufferTypes
            // then copies it for byte array subscribers; formats with no subscribers leave
            // newFrame null and are skipped.
            if (byteBufferSubscribers != 0) {
                newFrame = framePool.obtain(width, height, PixelBufferType.BYTE_BUFFER, YUV_FORMATS[i]);
            } else if (byteArraySubscribers != 0) {
                newFrame = framePool.obtain(width, height, PixelBufferType.BYTE_ARRAY, YUV_FORMATS[i]);
            }

            // 格式转换
            if (newFrame != null) {
                OpenGlUtils.convertYuvFormat(yuvFrame.getPixelFormatType(),
                        yuvData,
                        newFrame.getPixelFormatType(),
                        newFrame.getPixelBufferType() == PixelBufferType.BYTE_BUFFER ? newFrame.getBuffer() : newFrame.getData(),
                        width, height);
                deliverFrame(newFrame, timestamp);
                syncBufferTypes(timestamp, newFrame, byteBufferSubscribers, byteArraySubscribers);
                newFrame.release();
            }
        }
        // Released only after every later format has been converted from its data.
        yuvFrame.release();

    }

    /**
     * 检查是否有当前 converter 的订阅者
     */
    public boolean hasSubscribers() {
        // Because empty lists are removed, a non-empty map means at least one subscriber remains.
        return !subscribers.isEmpty();
    }

    /**
     * 释放资源
     */
    public void release() {
        // Subscribers are kept. Clearing initialized lets the next initialize build a new frame
        // pool, and the filters, renderer and framebuffer are recreated lazily on the next frame.
        for (BaseFilter converter : converters.values()) {
            converter.uninitialize();
        }
        converters.clear();

        if (renderer != null) {
            renderer.release();
            renderer = null;
        }

        if (framePool != null) {
            framePool.destroy();
            framePool = null;
        }

        OpenGlUtils.deleteFrameBuffer(frameBufferId);
        frameBufferId = -1;

        initialized = false;
    }

    /**
     * 把纹理读取为指定像素格式的像素帧并分发，没有订阅者时返回 null
     */
    private PixelFrame convertToFormat(long timestamp, TextureFramePool.TextureFrame frame, PixelFormatType formatType) {
        // 获取订阅者的个数
        int byteBufferSubscribers = countSubscribers(formatType, PixelBufferType.BYTE_BUFFER);
        int byteArraySubscribers = countSubscribers(formatType, PixelBufferType.BYTE_ARRAY);

        // 如果没有订阅者
        if (byteBufferSubscribers == 0 && byteArraySubscribers == 0) {
            return null;
        }

        // 创建对应类型的像素帧
        PixelFrame pixelFrame;
        // Pixels are read from the GPU once: into a ByteBuffer if any subscriber wants that type,
        // otherwise into a byte array.
        if (byteBufferSubscribers != 0) {
            pixelFrame = framePool.obtain(frame.getWidth(), frame.getHeight(), PixelBufferType.BYTE_BUFFER, formatType);
            readPixelsInto(formatType, frame, pixelFrame.getBuffer());
        } else {
            pixelFrame = framePool.obtain(frame.getWidth(), frame.getHeight(), PixelBufferType.BYTE_ARRAY, formatType);
            readPixelsInto(formatType, frame, pixelFrame.getData());
        }

        // 开始传递像素帧
        deliverFrame(pixelFrame, timestamp);
        // 判断 byte array 和 byte buffer 是否需要进行转换
        syncBufferTypes(timestamp, pixelFrame, byteBufferSubscribers, byteArraySubscribers);
        // The caller owns the returned frame and must release it.
        return pixelFrame;
    }

    /**
     * 判断 byte array 和 byte buffer 的是否需要进行转换
     */
    private void syncBufferTypes(long timestamp, PixelFrame frame, int byteBufferSubscribers, int byteArraySubscribers) {
        // Only the buffer type that was not read directly is produced, and only when it has
        // subscribers, so subscribing to both types costs one extra CPU copy per readback.
        if (frame.getPixelBufferType() == PixelBufferType.BYTE_BUFFER) {
            if (byteArraySubscribers == 0) {
                return;
            }

            // 创建对应类型的像素帧
            PixelFrame newFrame = framePool.obtain(frame.getWidth(),
                    frame.getHeight(),
                    PixelBufferType.BYTE_ARRAY,
                    frame.getPixelFormatType());

            // 格式转换并传递像素帧
            OpenGlUtils.copyDataFromByteBufferToByteArray(frame.getBuffer(),
                    newFrame.getData(),
                    newFrame.getData().length);

            deliverFrame(newFrame, timestamp);
            newFrame.release();
            return;
        }

        if (frame.getPixelBufferType() == PixelBufferType.BYTE_ARRAY) {
            if (byteBufferSubscribers == 0) {
                return;
            }
            // 创建对应类型的像素帧
            PixelFrame newFrame = framePool.obtain(frame.getWidth(),
                    frame.getHeight(),
                    PixelBufferType.BYTE_BUFFER,
                    frame.getPixelFormatType());

            // 格式转换并传递像素帧
            OpenGlUtils.copyDataFromByteArrayToByteBuffer(frame.getData(),
                    newFrame.getBuffer(),
                    frame.getData().length);
            deliverFrame(newFrame, timestamp);
            newFrame.release();
        }

    }

    /**
     * 读取像素数据
     */
    private void readPixelsInto(PixelFormatType formatType, TextureFramePool.TextureFrame frame, Object buffer) {
        // Sizes come from the spec rather than the frame, which holds because every texture passed
        // here has the spec size.
        int width = spec.width;
        int height = spec.height;

        if (frameBufferId == -1) {
            frameBufferId = OpenGlUtils.generateFrameBufferId();
        }

        // The texture is attached to the framebuffer so readPixels reads from it; it is detached
        // again before returning on both paths.
        OpenGlUtils.attachTextureToFrameBuffer(frame.getTextureId(), frameBufferId);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
        if (formatType == PixelFormatType.RGBA) {
            OpenGlUtils.readPixels(0, 0, width, height, buffer);
            OpenGlUtils.detachTextureFromFrameBuffer(frameBufferId);
            return;
        }

        // A 4:2:0 frame needs 1.5 bytes per pixel and each RGBA texel read carries 4, so
        // height*3/8 rows of width texels hold it exactly: 1280x720 reads 270 rows, and 1280*270*4
        // = 1,382,400 = 1280*720*1.5.
        if (height % 8 == 0) {
            // 高度能被 8 整除时可直接读取，不需要申请临时内存
            OpenGlUtils.readPixels(0, 0, width, height * 3 / 8, buffer);
        } else {
            // Rounds up for other heights: height 270 gives (810+7)/8 = 102 rows, or 408*width
            // bytes, of which only width*height*3/2 = 405*width are copied out.
            int readHeight = (height * 3 + 7) / 8;
            if (readBuffer == null) {
                readBuffer = ByteBuffer.allocateDirect(width * readHeight * 4);
            }
            OpenGlUtils.readPixels(0, 0, spec.width, readHeight, readBuffer);
            if (buffer instanceof ByteBuffer) {
                OpenGlUtils.copyDataFromByteBufferToByteBuffer(readBuffer, (ByteBuffer) buffer, width * height * 3 / 2);
            } else {
                OpenGlUtils.copyDataFromByteBufferToByteArray(readBuffer, (byte[]) buffer, width * height * 3 / 2);
            }
        }

        OpenGlUtils.detachTextureFromFrameBuffer(frameBufferId);
    }

    /**
     * 对当前的帧数据传递给订阅者
     */
    private void deliverFrame(PixelFrame frame, long timestamp) {
        List<Subscriber> subscribers = this.subscribers.get(frame.getPixelFormatType());
        if (subscribers == null || subscribers.isEmpty()) {
            return;
        }

        // glFinish waits for all queued GL work, so subscribers see completed rendering.
        GLES20.glFinish();
        // Every matching subscriber receives this same frame object with this timestamp.
        frame.setTimestamp(timestamp);
        for (Subscriber subscriber : subscribers) {
            // Subscribers that asked for another buffer type are skipped here; they get the copy
            // made by syncBufferTypes.
            if (subscriber.bufferType != frame.getPixelBufferType()) {
                continue;
            }
            
            subscriber.callback.onFrame(subscriber.index, frame);
        }
    }

    /**
     * 获取某个像素格式和buffer类型对应的订阅者个数
     */
    private int countSubscribers(PixelFormatType pixelFormat, PixelBufferType bufferType) {
        int count = 0;
        List<Subscriber> subscribers = this.subscribers.get(pixelFormat);
        if (subscribers != null) {
            for (Subscriber subscriber : subscribers) {
                if (subscriber.bufferType == bufferType) {
                    count += 1;
                }
            }
        }
        return count;
    }

    /**
     * 添加某个像素格式和buffer类型对应的订阅者
     */
    public void addSubscriber(PixelBufferType bufferType, PixelFormatType pixelFormat, int index, FrameCallback callback) {
        List<Subscriber> subscribers = this.subscribers.get(pixelFormat);
        if (subscribers == null) {
            subscribers = new ArrayList<>();
            this.subscribers.put(pixelFormat, subscribers);
        }

        // Within one format a subscriber is identified by its index and callback; bufferType is
        // not compared, so adding the same pair again with another buffer type is ignored.
        for (Subscriber subscriber : subscribers) {
            if (subscriber.index == index && subscriber.callback == callback) {
                return;
            }
        }
        subscribers.add(new Subscriber(bufferType, index, callback));
    }

    /**
     * 移除订阅者
     */
    public void removeSubscriber(int index, FrameCallback callback) {
        for (Iterator<Map.Entry<PixelFormatType, List<Subscriber>>> entries = subscribers.entrySet().iterator(); entries.hasNext(); ) {
            Map.Entry<PixelFormatType, List<Subscriber>> entry = entries.next();
            // Only the first match in each format is removed, and the break also stops the
            // for-each from continuing over a list that has just been changed.
            for (Subscriber subscriber : entry.getValue()) {
                if (subscriber.index == index && subscriber.callback == callback) {
                    entry.getValue().remove(subscriber);
                    break;
                }
            }
            // A format left without subscribers is dropped; every format is checked.
            if (entry.getValue().isEmpty()) {
                entries.remove();
            }
        }
    }

    /**
     * 对应yuv格式的buffer转换器
     *
     * @return buffer转换器
     */
    private BaseFilter getOrCreateConverter(PixelFormatType formatType) {
        BaseFilter converter = converters.get(formatType);
        if (converter != null) {
            return converter;
        }

        switch (formatType) {
            case I420:
                converter = new I420Converter();
                break;
            case NV21:
                converter = new NV21Converter();
                break;
            case NV12:
                converter = new NV12Converter();
                break;
            default:
                // Only the three YUV formats have a GPU filter; any other format returns null.
                return null;
        }

        converter.initialize(null);
        // Filters are sized to the spec once at creation, which matches every texture this
        // converter draws.
        converter.onOutputSizeChanged(spec.width, spec.height);
        converters.put(formatType, converter);
        return converter;
    }

    /**
     * A single subscription: the buffer type it wants and the index passed back to its callback.
     */
    private static class Subscriber {

        public final PixelBufferType bufferType;
        public final int                 index;
        public final FrameCallback       callback;

        public Subscriber(PixelBufferType bufferType, int index, FrameCallback callback) {
            this.bufferType = bufferType;
            this.index = index;
            this.callback = callback;
        }
    }
}
