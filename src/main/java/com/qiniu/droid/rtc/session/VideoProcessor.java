/*
 * A WebRTC VideoSink that can run frames through a BeautyFilter and forwards them to a FrameSink.
 * The lifecycle is init, then frames through onFrame, then release; init and release notify the
 * sink. dispose drops the sink and makes onFrame a no-op for good. Callback frames go straight to
 * the sink as NV21 bytes, texture frames pass through processTexture, and other buffers are
 * dropped. The sink is guarded by lock because other threads may swap or clear it. Beauty
 * parameters cross threads through a volatile dirty flag and are applied on the processing thread.
 */
package com.qiniu.droid.rtc.session;

import android.content.Context;
import android.opengl.GLES20;

import androidx.annotation.WorkerThread;

import com.qiniu.droid.beauty.BeautyFilter;
import com.qiniu.droid.rtc.BeautySetting;
import com.qiniu.droid.rtc.FrameSink;
import com.qiniu.droid.rtc.VideoFormat;
import com.qiniu.droid.rtc.util.Base64Utils;
import com.qiniu.droid.rtc.util.FeatureUtils;

import org.webrtc.GlTextureFrameBuffer;
import org.webrtc.Logging;
import org.webrtc.NV21Buffer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

public class VideoProcessor implements VideoSink {
    private final Context context;
    private boolean released = false;

    private final Object lock = new Object();
    private FrameSink frameSink;

    private GlTextureFrameBuffer frameBuffer = new GlTextureFrameBuffer(GLES20.GL_RGBA);
    private BeautyFilter beautyFilter;
    private BeautySetting beautySetting;
    /**
     * Set on the caller's thread; processTexture clears it and applies beautySetting there, so the
     * filter is only touched on the processing thread.
     */
    private volatile boolean beautySettingDirty = false;

    /**
     * The size the framebuffer and filter were last set to; zero forces a resize on the next
     * texture frame.
     */
    private int frameWidth;
    private int frameHeight;

    public VideoProcessor(Context context) {
        this.context = context;
    }

    /** Where the processed frames go. */
    public void setFrameSink(FrameSink sink) {
        synchronized (lock) {
            frameSink = sink;
        }
    }

    public void setBeautySetting(BeautySetting setting) {
        Logging.d("RTCVideoProcessor", "setBeautySetting()");
        beautySetting = setting;
        beautySettingDirty = true;
    }

    public void init() {
        // The filter exists only when the built-in beauty feature is on; otherwise textures pass
        // through unchanged.
        if (FeatureUtils.isBuiltInBeautyEnabled(true)) {
            Logging.i("RTCVideoProcessor", "using the built-in fb");
            beautyFilter = new BeautyFilter();
        }
        BeautyFilter filter = beautyFilter;
        if (filter != null) {
            filter.reset();
            beautyFilter.init(context.getApplicationContext(), Base64Utils.getBeautyConfig(context), 0);
            beautyFilter.setEnabled(!Base64Utils.isBeautyDisabled(context));
            // Reading the GL error flag clears it, so an error left by filter setup is not seen by
            // later GL checks.
            GLES20.glGetError();
        }
        synchronized (lock) {
            if (frameSink != null) {
                frameSink.onCreated();
            }
        }
    }

    public void release() {
        synchronized (lock) {
            if (frameSink != null) {
                frameSink.onReleased();
            }
        }
        BeautyFilter filter = beautyFilter;
        if (filter != null) {
            filter.reset();
            GLES20.glGetError();
        }
        frameBuffer.release();

        // Zeroing the size makes the next texture frame after a new init reallocate the freed
        // framebuffer.
        frameWidth = 0;
        frameHeight = 0;
    }

    public void dispose() {
        Logging.d("RTCVideoProcessor", "dispose()");
        if (released) {
            return;
        }
        released = true;

        // Release the external reference.
        synchronized (lock) {
            frameSink = null;
        }
    }

    @Override
    public void onFrame(VideoFrame frame) {
        if (released) {
            return;
        }
        // Callback frames must carry an NV21Buffer, since the buffer is cast without a check.
        if (frame.isForCallback()) {
            synchronized (lock) {
                if (frameSink != null) {
                    NV21Buffer buffer = (NV21Buffer) frame.getBuffer();
                    frameSink.onCallbackFrame(buffer.getData(),
                            buffer.getWidth(),
                            buffer.getHeight(),
                            frame.getRotation(),
                            VideoFormat.NV21,
                            frame.getTimestampNs());
                }
            }
            return;
        }
        if (!(frame.getBuffer() instanceof VideoFrame.TextureBuffer)) {
            return;
        }
        if (beautyFilter == null && frameSink == null) {
            return;
        }

        processTexture(frame);
    }

    @WorkerThread
    private void processTexture(VideoFrame frame) {
        VideoFrame.TextureBuffer textureBuffer = (VideoFrame.TextureBuffer) frame.getBuffer();
        final int width = textureBuffer.getWidth();
        final int height = textureBuffer.getHeight();
        final int textureIn = textureBuffer.getTextureId();
        final long timestampNs = frame.getTimestampNs();

        if (beautyFilter != null) {
            // Cleared before applying, so a setting that arrives mid-apply sets the flag again and
            // is picked up on the next frame.
            if (beautySettingDirty) {
                beautySettingDirty = false;
                applyBeautySetting(beautySetting);
            }
            // For example, a 1280x720 stream turning 720x1280 resizes the framebuffer and filter
            // once; later frames of that size reuse them.
            if (frameWidth != width || frameHeight != height) {
                frameWidth = width;
                frameHeight = height;
                frameBuffer.setSize(frameWidth, frameHeight);
                beautyFilter.resize(context.getApplicationContext(), frameWidth, frameHeight);
                Logging.d("RTCVideoProcessor", "texture for beauty " + frameBuffer.getTextureId());
            }
            final int textureOut = frameBuffer.getTextureId();
            // Texture id 0 names no texture, so in that case the frame passes on unfiltered.
            if (textureOut != 0) {
                beautyFilter.process(textureIn, width, height, textureOut);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                GLES20.glGetError();
                // The frame's buffer is rewritten in place to the filtered RGB texture, so the
                // sink receives the beauty output.
                textureBuffer.setType(VideoFrame.TextureBuffer.Type.RGB);
                textureBuffer.setTextureId(textureOut);
            }
        }

        // The unlocked check skips locking when there is no sink; the recheck inside catches a
        // sink cleared meanwhile.
        if (frameSink != null) {
            synchronized (lock) {
                if (frameSink != null) {
                    frameSink.onTextureFrame(textureBuffer, timestampNs);
                }
            }
        }
    }

    @WorkerThread
    private void applyBeautySetting(BeautySetting beautySetting) {
        float smoothing;
        float skinWhitening;
        float skinColorRed;
        // Smoothing is capped at 1 then halved: 0.6 gives 0.3, and 1.5 caps to 1 and gives 0.5.
        // Whitening and redden pass through unchanged.
        if (beautySetting != null && beautySetting.isEnabled()) {
            float normalize = beautySetting.getSmoothing();
            if (normalize > 1.0f) {
                normalize = 1.0f;
            }
            smoothing = normalize / 2.0f;
            skinWhitening = beautySetting.getWhitening();
            skinColorRed = beautySetting.getRedden();
        } else {
            smoothing = 0.0f;
            skinWhitening = 0.0f;
            skinColorRed = 0.0f;
        }
        beautyFilter.setSmoothing(smoothing);
        beautyFilter.setWhitening(skinWhitening);
        beautyFilter.setRedden(skinColorRed);
    }
}
