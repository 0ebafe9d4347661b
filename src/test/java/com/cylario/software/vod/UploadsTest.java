/*
 * Exercises VodUploadDialog and OssUploader inside a VideoDetailActivity opened by the AppHost
 * rule, which also serves the upload endpoints and records each request. file() writes test files
 * into the activity's files directory, so uploaded bytes can be compared with the originals. A
 * finished video upload is announced through EventMessages, which the test collects by registering
 * itself on the default EventBus. It unregisters and clears the user after every test. Failures
 * are injected per path with host.override and observed through the latest toast and the dialog
 * leaving the fragment manager.
 */
package com.cylario.software.vod;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cylario.software.AppHost;
import com.cylario.software.R;
import com.cylario.software.activity.VideoDetailActivity;
import com.cylario.software.entity.User;
import com.cylario.software.event.EventMessage;
import com.cylario.software.utils.OssUploader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

/** Video uploads through VodUploadDialog, and files to OSS through OssUploader, on files made here. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadsTest {
    @Rule
    public final AppHost host = new AppHost();
    /**
     * Synchronized because events may be posted from a thread other than the one running the
     * runUntil checks.
     */
    private final List<EventMessage> events = Collections.synchronizedList(new ArrayList<>());
    private FragmentActivity activity;

    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message);
    }

    @Before
    public void start() {
        activity = host.open(new Intent(host.app, VideoDetailActivity.class));
        // Registration requires a @Subscribe method on this class, which onEvent provides. It is
        // matched by unregister in stop().
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        User.setInstance(null);
    }

    /**
     * Writes size bytes, each set to the name's length (clip.mp4 gives 8), and returns the file's
     * path.
     */
    private String file(String name, int size) throws IOException {
        File file = new File(activity.getFilesDir(), name);
        byte[] bytes = new byte[size];
        Arrays.fill(bytes, (byte) name.length());
        Files.write(file.toPath(), bytes);
        return file.getPath();
    }

    private VodUploadDialog upload(String path) {
        // The arguments are the same for every test. The transcode submission checked below
        // expects duration 30, merchant_id 7, type 2 and an out_no ending in 9.
        VodUploadDialog dialog = VodUploadDialog.newInstance(path, "江边", "2", "7", "9", 30);
        dialog.show(activity.getSupportFragmentManager(), "upload");
        return dialog;
    }

    @Test
    public void aVideoIsSentTranscodedAndAnnounced() throws IOException {
        String path = file("clip.mp4", 300_000);
        VodUploadDialog dialog = upload(path);
        List<String> shown = new ArrayList<>();
        assertTrue(host.runUntil(() -> {
            // Progress is sampled only on each poll, and repeats are skipped, so only the three
            // values the upload stops on are required.
            if (dialog.tv_progress != null && !shown.contains(dialog.tv_progress.getText().toString())) {
                shown.add(dialog.tv_progress.getText().toString());
            }
            return !events.isEmpty();
        }));
        assertTrue(shown.toString(), shown.contains("80%") && shown.contains("88%") && shown.contains("100%"));
        assertEquals("文件上传成功", ShadowToast.getTextOfLatestToast());
        EventMessage done = events.get(0);
        assertEquals("VodUploadSuccess", done.getMessage());
        assertEquals("video-1", done.getVideoId());
        assertTrue(done.getCoverUrl().endsWith("/transcoded/video-1.jpg"));
        assertTrue(done.getPlayUrl().endsWith("/transcoded/video-1.m3u8"));
        assertTrue(host.runUntil(() -> !dialog.isAdded()));

        assertArrayEquals(Files.readAllBytes(new File(path).toPath()), host.server.upload("uploads/clip.mp4"));
        // Each recorded entry starts with the path and a space. The submission is found by that
        // prefix, and its form fields are then checked by substring.
        String submitted = host.requests.stream().filter(r -> r.startsWith("/transcode/jobs ")).findFirst().get();
        for (String field : new String[]{"video_id=video-1", "duration=30", "out_no=asc_transcode_activity_id_9", "merchant_id=7", "type=2"}) {
            assertTrue(submitted, submitted.contains(field));
        }
        // The transcode status is polled by task id, and three polls are expected before the job
        // counts as done.
        assertEquals(3, host.count("/transcode/jobs?transcode_task_id=1"));
    }

    /**
     * Waits for the given toast and for the dialog's removal together, then resets the toast so
     * the next call cannot match an old one.
     */
    private void failsWith(String path, String toast) {
        VodUploadDialog dialog = upload(path);
        assertTrue(host.runUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()) && !dialog.isAdded()));
        ShadowToast.reset();
    }

    @Test
    public void aFailedUploadOrTranscodeSaysSoAndCloses() throws IOException {
        String path = file("clip.mp4", 1000);
        // No file there: the upload itself fails.
        failsWith(path + ".gone", "上传失败请重新上传");
        // An HTTP 500 from the upload endpoint gives the login-expired toast when no user is set.
        // Once a user exists, the same failure gives the general failure toast.
        host.override("/oss/vod/upload", new MockResponse().setResponseCode(500));
        failsWith(path, "用户登录已过期，请重新登录");
        User user = new User();
        user.setAuthorization("Bearer token");
        User.setInstance(user);
        failsWith(path, "上传失败请重新上传");
        // null removes the override, so the upload succeeds again and the transcode step is what
        // fails.
        host.override("/oss/vod/upload", null);
        host.override("/transcode/jobs", new MockResponse().setBody("{\"code\":100000,\"data\":{\"status\":\"3\"}}"));
        failsWith(path, "上传失败请重新上传");
        // A transcode the server refuses, and a status that it does not know.
        host.override("/transcode/jobs", new MockResponse().setBody("{\"code\":500000,\"msg\":\"busy\"}"));
        failsWith(path, "上传失败请重新上传");
        host.override("/transcode/jobs", new MockResponse().setBody("{\"code\":100000,\"data\":{\"status\":\"4\"}}"));
        failsWith(path, "上传失败请重新上传");
        assertTrue(events.isEmpty());
    }

    @Test
    public void aDialogClosedWhileTranscodingPollsNoMore() throws IOException {
        // After the first status poll, the dialog is dismissed. No further poll may reach the
        // server during the next 1.5 s of run time, so polling has to stop with the dialog.
        VodUploadDialog dialog = upload(file("clip.mp4", 1000));
        assertTrue(host.runUntil(() -> host.count("/transcode/jobs?transcode_task_id=1") == 1));
        host.runFor(500);
        dialog.dismiss();
        host.runFor(1500);
        assertEquals(1, host.count("/transcode/jobs?transcode_task_id=1"));
        assertTrue(events.isEmpty());
    }

    @Test
    public void ossUploaderPutsEachFileUnderItsFolder() throws IOException {
        List<String> heard = Collections.synchronizedList(new ArrayList<>());
        OssUploader.OssUploadListener listener = new OssUploader.OssUploadListener() {
            @Override
            public void onAllUploaded() {
                heard.add("all");
            }

            @Override
            public void onFileUploaded(String url) {
                heard.add(url);
            }

            @Override
            public void onUploadFailed() {
                heard.add("failed");
            }
        };
        String a = file("a.jpg", 2000);
        String b = file("b.jpg", 3000);
        // setListener returns the uploader, and the listener stays on the singleton for the later
        // uploadFiles and uploadFile calls, which do not set it again.
        OssUploader.getInstance().setListener(listener).uploadFiles(activity, Arrays.asList(a, b));
        assertTrue(host.runUntil(() -> heard.contains("all")));
        // Two files give one URL each under the host's uploads/ folder, plus one onAllUploaded:
        // three callbacks in all.
        assertEquals(3, heard.size());
        assertTrue(heard.contains(host.standInHost + "/uploads/a.jpg"));
        assertTrue(heard.contains(host.standInHost + "/uploads/b.jpg"));
        assertEquals(3000, host.server.upload("uploads/b.jpg").length);

        // A bucket the server refuses: the PUT fails.
        heard.clear();
        // The credentials now name bucket "other". Uploading a single file must end in exactly one
        // failed callback, with no URL and no "all".
        host.override("/oss/info", new MockResponse().setBody("{\"code\":100000,\"data\":{\"host\":\"" + host.standInHost
                + "\",\"bucket\":\"other\",\"access_key_id\":\"k\",\"access_key_secret\":\"s\",\"security_token\":\"t\",\"dir\":\"uploads/\"}}"));
        OssUploader.getInstance().uploadFiles(activity, Collections.singletonList(a));
        assertTrue(host.runUntil(() -> heard.contains("failed")));
        assertEquals(Collections.singletonList("failed"), heard);

        // One file: credentials refused, or their request failing, are told too.
        heard.clear();
        // An error code in an HTTP 200 body and an HTTP 500 from /oss/info must each reach
        // onUploadFailed for the single-file call.
        host.override("/oss/info", new MockResponse().setBody("{\"code\":500000}"));
        OssUploader.getInstance().uploadFile(activity, a);
        assertTrue(host.runUntil(() -> heard.contains("failed")));
        heard.clear();
        host.override("/oss/info", new MockResponse().setResponseCode(500));
        OssUploader.getInstance().uploadFile(activity, a);
        assertTrue(host.runUntil(() -> heard.contains("failed")));
    }
}
