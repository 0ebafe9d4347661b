/*
 * Creates and owns the media sources an engine uses, all built from one Context, EGL context and
 * PeerConnectionFactory given at construction. getSource hands out one shared instance per source
 * type. External video is the exception: it gets a fresh instance on every call. Both kinds are
 * tracked so that destroy can release each one with the ENGINE reason. Camera sources also receive
 * the error callback and camera settings, and any source that accepts settings gets the video
 * settings as it is created.
 */
package com.qiniu.droid.rtc.session;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.webrtc.EglBase;
import org.webrtc.Logging;
import org.webrtc.PeerConnectionFactory;

import com.qiniu.droid.rtc.ClientConfig;
import com.qiniu.droid.rtc.SourceType;
import com.qiniu.droid.rtc.source.AudioSource;
import com.qiniu.droid.rtc.source.CameraSource;
import com.qiniu.droid.rtc.source.ConfigurableSource;
import com.qiniu.droid.rtc.source.ExternalSource;
import com.qiniu.droid.rtc.source.MediaSource;
import com.qiniu.droid.rtc.source.ScreenSource;

public class MediaSourceManager {
    private Context context;
    private EglBase.Context eglContext;
    private PeerConnectionFactory factory;

    /**
     * One instance per non-external type, filled lazily by getSource.
     */
    private HashMap<SourceType, MediaSource> sourceCache = new HashMap<>();
    /**
     * Every external source handed out, kept only so destroy can release them.
     */
    private List<MediaSource> externalSources = new ArrayList<>();
    private final ErrorCallback errorCallback;

    private ClientConfig config;

    MediaSourceManager(Context context,
                       EglBase.Context eglContext,
                       PeerConnectionFactory factory,
                       ClientConfig config,
                       ErrorCallback errorCallback) {
        this.context = context;
        this.eglContext = eglContext;
        this.factory = factory;
        this.config = config;
        this.errorCallback = errorCallback;
    }

    private EglBase.Context getEglContext() {
        return eglContext;
    }

    public MediaSource getSource(SourceType sourceType) {
        // external sources are created anew each time; all other types are cached
        if (sourceType == SourceType.VIDEO_EXTERNAL) {
            MediaSource externalSource = createSource(sourceType);
            externalSources.add(externalSource);
            return externalSource;
        } else {
            if (sourceCache.containsKey(sourceType)) {
                return sourceCache.get(sourceType);
            } else {
                MediaSource source = createSource(sourceType);
                sourceCache.put(sourceType, source);
                return source;
            }
        }
    }

    /**
     * Builds a new source on each call; whether it is reused is decided by getSource.
     */
    private MediaSource createSource(SourceType sourceType) {
        MediaSource source;
        switch (sourceType) {
            case AUDIO:
                source = new AudioSource(context, factory);
                break;
            case VIDEO_CAMERA:
                source = new CameraSource(context, factory, errorCallback, getEglContext(), config.getCameraSetting());
                break;
            case VIDEO_SCREEN:
                source = new ScreenSource(context, factory, getEglContext());
                break;
            case VIDEO_EXTERNAL:
                source = new ExternalSource(context, factory, getEglContext());
                break;
            // Types with no case here yield null, which the caller receives and getSource also
            // caches.
            default:
                Logging.e("RTCMediaSourceManager", "unknown source type!");
                source = null;
                break;
        }

        // instanceof is false for null, so the unknown-type path skips configuration.
        if (source instanceof ConfigurableSource) {
            ((ConfigurableSource) source).applySetting(config.getVideoSetting());
        }

        return source;
    }

    public void destroy() {
        Logging.d("RTCMediaSourceManager", "destroy()");
        for (MediaSource source : sourceCache.values()) {
            source.release(MediaSource.ReleaseReason.ENGINE);
        }
        // Clearing after release means a later getSource builds fresh sources rather than
        // returning released ones.
        sourceCache.clear();

        for (MediaSource source : externalSources) {
            source.release(MediaSource.ReleaseReason.ENGINE);
        }
        externalSources.clear();
    }
}
