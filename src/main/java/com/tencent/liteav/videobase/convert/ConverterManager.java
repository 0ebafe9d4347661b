/*
 * Keeps one FrameConverter per distinct FrameSpec and passes each incoming texture to all of them,
 * so subscribers asking for the same size, rotation and mirroring share one conversion.
 * addSubscriber creates and initializes a converter on first use, convertAll hands the texture to
 * each converter in turn, and removeSubscriber releases and drops converters left without
 * subscribers. FrameConverter.initialize does nothing on a converter that is already initialized,
 * so a converter keeps the allocator that was set when it was created.
 */
package com.tencent.liteav.videobase.convert;

import com.tencent.liteav.videobase.common.VideoConstants.PixelBufferType;
import com.tencent.liteav.videobase.common.VideoConstants.PixelFormatType;
import com.tencent.liteav.videobase.frame.GLTexturePool;
import com.tencent.liteav.videobase.frame.PixelFrame;
import com.tencent.liteav.videobase.frame.TextureFramePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帧图像格式转换管理
 */
public class ConverterManager {

    private final Map<FrameSpec, FrameConverter> converters = new HashMap<>(); // 转换器，用于把一个像素帧进行像素格式转换
    private GLTexturePool frameAllocator; // 视频帧生成器

    /**
     * 为指定的帧格式注册订阅者
     */
    public void addSubscriber(FrameSpec frameSpec,
                            PixelBufferType bufferType,
                            PixelFormatType pixelFormat,
                            int index,
                            FrameCallback callback) {
        FrameConverter converter = converters.get(frameSpec);
        if (converter == null) {
            converter = new FrameConverter(frameSpec);
            converter.initialize(frameAllocator);
            converters.put(frameSpec, converter);
        }
        converter.addSubscriber(bufferType, pixelFormat, index, callback);
    }

    /**
     * 移除订阅者，并释放没有订阅者的转换器
     */
    public void removeSubscriber(int index, FrameCallback callback) {

        // Keys are collected first and removed after the loop, because removing from the HashMap
        // while iterating its entry set would throw ConcurrentModificationException.
        List<FrameSpec> frameSpecs = new ArrayList<>();
        for (Map.Entry<FrameSpec, FrameConverter> entry : converters.entrySet()) {
            // The subscription is removed from every converter that holds it, not only the first
            // one found.
            entry.getValue().removeSubscriber(index, callback);
            if (!entry.getValue().hasSubscribers()) {
                frameSpecs.add(entry.getKey());
            }
        }

        for (FrameSpec spec : frameSpecs) {
            FrameConverter converter = converters.get(spec);
            if (converter != null) {
                converter.release();
            }
            converters.remove(spec);
        }
    }

    /**
     * 设置视频帧生成器
     */
    public void setFrameAllocator(GLTexturePool frameAllocator) {
        this.frameAllocator = frameAllocator;
        for (FrameConverter converter : converters.values()) {
            converter.initialize(frameAllocator);
        }
    }

    /**
     * 将视频帧进行像素格式转换
     */
    public void convertAll(long timestamp, TextureFramePool.TextureFrame texture) {
        for (FrameConverter converter : converters.values()) {
            converter.processFrame(timestamp, texture);
        }
    }

    /**
     * 释放资源
     */
    public void releaseAll() {
        // Converters stay in the map with their subscribers; only their GL and pool resources are
        // freed.
        for (FrameConverter converter : converters.values()) {
            converter.release();
        }
    }

    /**
     * index is the value given to addSubscriber, so one callback can tell its subscriptions apart.
     */
    public interface FrameCallback {

        /**
         * 一个视频帧转换完成的通知
         */
        void onFrame(int index, PixelFrame frame);
    }


}
