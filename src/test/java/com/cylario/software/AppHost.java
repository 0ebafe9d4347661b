package com.cylario.software;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylario.software.network.HttpClient;
import com.cylario.software.service.AudioPlayerService;
import com.cylario.software.utils.ApiUrls;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import server.ApiStandInServer;

/**
 * Does the host's part of running the app under Robolectric, as a phone's system would: starts the
 * API server's stand-in and points the app at it, hands the app the audio service's binder, plays
 * any stream (a device), opens activities and shows their window, and takes screenshots; a test
 * holds it as a @Rule.
 */
public class AppHost extends ExternalResource {
    public final Application app = RuntimeEnvironment.getApplication();
    public ApiStandInServer server;
    public AudioPlayerService audioService;
    /** Every path the app asked the server for, in order, with the form it sent. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** The address of the last stream the app played. */
    public volatile String playedUrl;
    /** The stand-in's own address (the front's is ApiUrls' host). */
    public String standInHost;
    /**
     * Keyed by encoded path without the query. It is read on the front's thread.
     */
    private final Map<String, MockResponse> overrides = new ConcurrentHashMap<>();
    private final MockWebServer front = new MockWebServer();
    /**
     * Closed in after(), in the order they were opened.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Override
    protected void before() throws IOException {
        // A relative path, resolved against the working directory.
        server = new ApiStandInServer(new File("stubs/server/api-data.json"));
        standInHost = server.start();
        // The app reaches the stand-in through a recording front, where a test may answer a path itself;
        // the front hands on the method, the body and the user's authorization.
        front.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Reading consumes the body, so these bytes serve both the log entry and the
                // forward.
                byte[] sent = request.getBody().readByteArray();
                requests.add(request.getPath() + (sent.length == 0 ? "" : " " + new String(sent, StandardCharsets.UTF_8)));
                // The query is ignored when matching overrides, although the logged entry keeps
                // it.
                MockResponse override = overrides.get(request.getRequestUrl().encodedPath());
                if (override != null) {
                    return override;
                }
                // GET is forwarded without a body, since OkHttp rejects one. Other methods forward
                // the bytes with their content type.
                RequestBody body = request.getMethod().equals("GET") ? null
                        : RequestBody.create(MediaType.parse(request.getHeader("Content-Type")), sent);
                try (Response response = new OkHttpClient().newCall(
                        new Request.Builder().url(standInHost + request.getPath()).method(request.getMethod(), body)
                                .header("Authorization", String.valueOf(request.getHeader("Authorization"))).build()).execute()) {
                    return new MockResponse().setResponseCode(response.code()).setBody(response.body().string());
                } catch (IOException e) {
                    return new MockResponse().setResponseCode(502);
                }
            }
        });
        front.start();
        // The app's requests all go through the front, at the loopback address.
        ApiUrls.setHost("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + front.getPort() + "/");
        audioService = Robolectric.buildService(AudioPlayerService.class).create().get();
        // bindService for AudioPlayerService gets this instance's binder, so the app and the test
        // share one service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AudioPlayerService.class), audioService.onBind(null));
        // Every stream reports one hour long and ready after 100 ms. A failed field read fails the
        // test rather than leaving playedUrl unset.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                Field url = source.getClass().getDeclaredField("dataSource");
                url.setAccessible(true);
                playedUrl = (String) url.get(source);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return new ShadowMediaPlayer.MediaInfo(3_600_000, 100);
        });
    }

    /** Answers requests for this path (no query) with the response instead of the stand-in; null, the stand-in again. */
    public void override(String path, MockResponse response) {
        if (response == null) {
            overrides.remove(path);
            return;
        }
        overrides.put(path, response);
    }

    /**
     * Matches by prefix on the logged entry, so "/api/videos/3" also counts "/api/videos/30" and
     * entries with a query.
     */
    public int count(String pathPrefix) {
        int n = 0;
        for (String path : new ArrayList<>(requests)) {
            n += path.startsWith(pathPrefix) ? 1 : 0;
        }
        return n;
    }

    /**
     * The intent must name a component whose class is on the test classpath. The window is also
     * marked visible to the app.
     */
    public <T extends Activity> T open(Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(intent), intent).setup();
        opened.add(controller);
        @SuppressWarnings("unchecked")
        T activity = (T) controller.get();
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        return activity;
    }

    /** Recreates an opened activity with its saved state, as a rotation does, and returns the new one. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T recreate(T activity) {
        for (ActivityController<? extends Activity> controller : opened) {
            if (controller.get() == activity) {
                return (T) controller.recreate().get();
            }
        }
        throw new IllegalArgumentException("not opened here");
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Runs the main looper, its clock going on with real time while the app's requests and
     * downloads go on, until done() or 10 s.
     */
    public boolean runUntil(BooleanSupplier done) {
        // 200 rounds of 50 ms looper time, each followed by 50 ms of real sleep. The sleep lets
        // OkHttp's and the front's threads make progress. done() is checked after each idle.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the wait ends as not done.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    public void runFor(long millis) {
        // Measured in real time, and the looper moves on at the same pace.
        long end = System.currentTimeMillis() + millis;
        runUntil(() -> System.currentTimeMillis() >= end);
    }

    /**
     * Writes the window as target/NAME.png and the texts it shows as target/NAME.txt.
     */
    public void screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The window must already be laid out. A width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Images fade in from their first draw, as on a phone's screen; the second draw shows them.
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, relative to the working directory.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        Files.write(new File("target/" + name + ".txt").toPath(), texts, StandardCharsets.UTF_8);
    }

    public static void collectTexts(View view, List<String> texts) {
        // Hidden views and everything under them are skipped. Texts are collected depth-first, in
        // child order.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Closes what was opened, as leaving the app would; the app's statics outlive a test here. */
    @Override
    protected void after() {
        // Lets the app's requests end while its screens are still there to take the replies.
        runUntil(() -> HttpClient.client.dispatcher().runningCallsCount() + HttpClient.client.dispatcher().queuedCallsCount() == 0);
        // Delivers the replies posted by the calls that have just ended.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<? extends Activity> controller : opened) {
            // Pause, stop, destroy: the order a phone uses when leaving.
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        try {
            front.shutdown();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.stop();
    }
}
