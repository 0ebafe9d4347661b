/*
 * Exercises four session-layer pieces under Robolectric. MediaSourceManager caches and releases
 * audio, camera and external sources, and VideoProcessor hands NV21 and texture frames to a
 * FrameSink. ScreenCapture turns the user's grant into a capturer, and the notify tasks pass
 * errors and results to an EngineCallback. Callbacks append to the shared list told, so most tests
 * assert an exact ordered sequence of events.
 */
package com.qiniu.droid.rtc.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qiniu.droid.rtc.ClientConfig;
import com.qiniu.droid.rtc.FrameSink;
import com.qiniu.droid.rtc.RtcResult;
import com.qiniu.droid.rtc.SourceType;
import com.qiniu.droid.rtc.VideoEncodeConfig;
import com.qiniu.droid.rtc.VideoFormat;
import com.qiniu.droid.rtc.screen.ScreenCapture;
import com.qiniu.droid.rtc.source.AudioSource;
import com.qiniu.droid.rtc.source.CameraSource;
import com.qiniu.droid.rtc.source.ExternalSource;
import com.qiniu.droid.rtc.source.MediaSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.webrtc.NV21Buffer;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.VideoFrame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The engine's sources, frame processing, screen capture grant and notify tasks. */
@RunWith(RobolectricTestRunner.class)
public class SessionPartsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test method, so told starts empty in every test.
     */
    private final List<String> told = new ArrayList<>();

    @Test
    public void sourcesAreCachedPerTypeAndReleasedWithTheEngine() {
        // The error callback only appends "error"; no test here asserts on it.
        MediaSourceManager manager = new MediaSourceManager(context, null, new PeerConnectionFactory(),
                new ClientConfig(ClientConfig.CameraFacing.FRONT, new VideoEncodeConfig(640, 480)), error -> told.add("error"));
        AudioSource audio = (AudioSource) manager.getSource(SourceType.AUDIO);
        assertSame(audio, manager.getSource(SourceType.AUDIO));
        CameraSource camera = (CameraSource) manager.getSource(SourceType.VIDEO_CAMERA);
        // The camera source takes its size from the ClientConfig's VideoEncodeConfig, here 640 ×
        // 480.
        assertEquals(640, camera.getEncodeConfig().width);
        ExternalSource external = (ExternalSource) manager.getSource(SourceType.VIDEO_EXTERNAL);
        // External sources are not cached, so each call returns a new instance, unlike AUDIO
        // above.
        assertNotSame(external, manager.getSource(SourceType.VIDEO_EXTERNAL));

        // A producer's release leaves shared sources alone; its own external source ends.
        camera.release(MediaSource.ReleaseReason.PRODUCER);
        assertEquals(org.webrtc.MediaSource.State.LIVE, camera.getVideoSource().state());
        // Destroying the manager must end every source it handed out, including the first uncached
        // external one.
        manager.destroy();
        assertEquals(org.webrtc.MediaSource.State.ENDED, audio.getAudioSource().state());
        assertEquals(org.webrtc.MediaSource.State.ENDED, camera.getVideoSource().state());
        assertEquals(org.webrtc.MediaSource.State.ENDED, external.getVideoSource().state());
    }

    /** A texture frame's buffer, as a camera gives it. */
    private static class Texture implements VideoFrame.TextureBuffer {
        /**
         * Starts as an OES texture with id 77; the setters let the processor swap in its own type
         * and id.
         */
        Type type = Type.OES;
        int textureId = 77;

        @Override
        public Type getType() {
            return type;
        }

        @Override
        public int getTextureId() {
            return textureId;
        }

        @Override
        public void setType(Type type) {
            this.type = type;
        }

        @Override
        public void setTextureId(int textureId) {
            this.textureId = textureId;
        }

        @Override
        public int getWidth() {
            return 640;
        }

        @Override
        public int getHeight() {
            return 480;
        }
    }

    @Test
    public void framesGoThroughTheBeautyFilterToTheSink() {
        VideoProcessor processor = new VideoProcessor(context);
        processor.setFrameSink(new FrameSink() {
            @Override
            public void onCreated() {
                told.add("created");
            }

            @Override
            public void onReleased() {
                told.add("released");
            }

            @Override
            public void onCallbackFrame(byte[] data, int width, int height, int rotation, VideoFormat format, long timestampNs) {
                told.add(data.length + " " + width + "x" + height + " " + rotation + " " + format + " " + timestampNs);
            }

            @Override
            public void onTextureFrame(VideoFrame.TextureBuffer buffer, long timestampNs) {
                // Logs whether the texture id changed from 77, so "true" means the sink got a
                // texture other than the camera's.
                told.add(buffer.getType() + " " + (buffer.getTextureId() != 77) + " " + timestampNs);
            }
        });
        processor.init();
        // A 4 × 2 NV21 frame needs 4 × 2 × 3 / 2 = 12 bytes: 8 of luma and 4 of interleaved
        // chroma.
        processor.onFrame(new VideoFrame(new NV21Buffer(new byte[12], 4, 2, null), 90, 123, true));
        processor.onFrame(new VideoFrame(new Texture(), 0, 456));
        processor.release();
        // Expected order: onCreated from init, the NV21 bytes passed through with size, rotation
        // 90 and timestamp 123, the texture arriving as RGB with a new id at 456, then onReleased
        // from release.
        assertEquals(Arrays.asList("created", "12 4x2 90 NV21 123", "RGB true 456", "released"), told);
    }

    @Test
    public void screenCaptureNeedsTheUsersGrant() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenCapture.requestPermission(activity);
        // The permission intent is started for a result with request code 8000, the code
        // handleResult expects below.
        assertEquals(8000, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // A cancelled result returns false and leaves no grant, so createCapturer returns null;
        // this must be checked before the grant is given.
        assertTrue(!ScreenCapture.handleResult(8000, Activity.RESULT_CANCELED, null));
        assertNull(ScreenCapture.createCapturer());
        Intent grant = new Intent("grant");
        assertTrue(ScreenCapture.handleResult(8000, Activity.RESULT_OK, grant));
        // The capturer holds the very Intent passed with RESULT_OK.
        assertSame(grant, ((ScreenCapturerAndroid) ScreenCapture.createCapturer()).getMediaProjectionPermissionResultData());
    }

    @Test
    public void notifyTasksReachTheEngineCallback() {
        EngineCallback callback = new EngineCallback() {
            @Override
            public void onResult(RtcResult result) {
                told.add("result " + result.getOperation());
            }

            @Override
            public void onError(RtcError error) {
                told.add("error " + error.getErrorCode());
            }
        };
        // run() is called on the test thread, so told holds the two entries in call order.
        ErrorNotifyTask.create(callback, new RtcError(20500, "x")).run();
        ResultNotifyTask.create(callback, new RtcResult("publish", null)).run();
        assertEquals(Arrays.asList("error 20500", "result publish"), told);
    }
}
