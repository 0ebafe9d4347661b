/*
 * Drives HttpClient's JSON calls against a local MockWebServer and checks both what each request
 * carries and what reaches the callback. Each test queues canned responses in the order the client
 * will ask for them and fires one call. It then blocks on the Recorder's queue and on takeRequest
 * to read the outcome and the recorded request. The User singleton decides the Authorization
 * header, so it is cleared before and after every test. The expired-token tests depend on three
 * requests arriving in order: the original, a refresh, then the repeat with the new token. The two
 * image tests run Fresco inside a Robolectric activity to check redirect limits and the Referer
 * header.
 */
package com.cylario.software.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Looper;

import com.cylario.software.activity.NewLoginActivity;
import com.cylario.software.entity.User;
import com.cylario.software.utils.ApiUrls;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Native graphics mode makes Robolectric use real Android graphics, which the image tests need to
 * decode a PNG and report its width.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HttpClientTest {
    /**
     * JUnit 4 builds a new instance for each test, so each test gets its own server and queued
     * responses never carry over.
     */
    private final MockWebServer server = new MockWebServer();
    private final Context context = RuntimeEnvironment.getApplication();

    /** Records what reaches a callback that, like most callers, overrides onResponse. */
    private static class Recorder extends HttpCallback {
        /**
         * Successes and failures land in one queue in arrival order, so next() returns whichever
         * outcome came first. The failure prefix lets a test tell an error message from a response
         * body.
         */
        final LinkedBlockingQueue<String> results = new LinkedBlockingQueue<>();

        Recorder(Context context) {
            super(context);
        }

        @Override
        public void onResponse(Call call, String response) {
            results.add(response);
        }

        @Override
        public void onFailure(Call call, Exception e) {
            results.add("failure: " + e.getMessage());
        }

        /**
         * Returns null after five seconds, so a callback that never comes shows up as an assertion
         * mismatch instead of a hang.
         */
        String next() throws InterruptedException {
            return results.poll(5, TimeUnit.SECONDS);
        }
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        // The recorded paths below show that ApiUrls.BASE_URL now resolves to this server with
        // /api/ after the host, so RADIO_LIST gives /api/radios and "things" gives /api/things.
        ApiUrls.setHost(server.url("/").toString());
        // With no user set, requests are expected to carry the Authorization value -1, as the
        // first GET checks.
        User.setInstance(null);
    }

    @After
    public void tearDown() throws Exception {
        User.setInstance(null);
        server.shutdown();
    }

    /**
     * The refresh token and login type are the fields the refresh tests expect to survive. The
     * refresh request sends refresh-1, and the stored user still has both after the new token
     * arrives.
     */
    private static User user(String authorization) {
        User user = new User();
        user.setAuthorization(authorization);
        user.setRefresh_token("refresh-1");
        user.setLogin_type("phone");
        return user;
    }

    /**
     * LinkedHashMap keeps insertion order, which the exact query and body strings compared below
     * depend on. The null value for skip is expected to be left out of both, giving
     * page=1&page_size=10.
     */
    private static Map<String, String> params() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("page", "1");
        params.put("skip", null);
        params.put("page_size", "10");
        return params;
    }

    @Test
    public void getSendsQueryAndTokenAndMapsStatuses() throws Exception {
        Recorder callback = new Recorder(context);
        server.enqueue(new MockResponse().setBody("{\"code\":100000,\"data\":[1]}"));
        HttpClient.getJson(ApiUrls.BASE_URL + ApiUrls.RADIO_LIST, params(), callback);
        assertEquals("{\"code\":100000,\"data\":[1]}", callback.next());
        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        assertEquals("/api/radios?page=1&page_size=10", request.getPath());
        assertEquals("-1", request.getHeader("Authorization"));

        User.setInstance(user("Bearer abc"));
        // Each non-200 status reaches onFailure with a message that starts with the code. 404, 500
        // and 403 each produce a different text after it.
        server.enqueue(new MockResponse().setResponseCode(404));
        HttpClient.getJson(ApiUrls.BASE_URL + ApiUrls.RADIO_LIST, null, callback);
        assertEquals("failure: 404，请求接口不存在", callback.next());
        // Setting the user changes the header on the very next request, and the token is sent
        // exactly as stored, Bearer prefix included.
        assertEquals("Bearer abc", server.takeRequest().getHeader("Authorization"));

        server.enqueue(new MockResponse().setResponseCode(500));
        HttpClient.getJson(ApiUrls.BASE_URL + ApiUrls.RADIO_LIST, null, callback);
        assertEquals("failure: 500，服务器内部错误", callback.next());
        server.enqueue(new MockResponse().setResponseCode(403));
        HttpClient.getJson(ApiUrls.BASE_URL + ApiUrls.RADIO_LIST, null, callback);
        assertEquals("failure: 403，服务器错误", callback.next());
    }

    @Test
    public void writesSendFormBodiesWithTheSameHeaders() throws Exception {
        User.setInstance(user("Bearer abc"));
        Recorder callback = new Recorder(context);
        // POST, PUT and DELETE are expected to behave alike. Each sends the params as a
        // URL-encoded form body with the null entry dropped and the same Authorization header.
        String[] methods = {"POST", "PUT", "DELETE"};
        for (String method : methods) {
            server.enqueue(new MockResponse().setBody("{\"code\":100000}"));
            String url = ApiUrls.BASE_URL + "things";
            if (method.equals("POST")) {
                HttpClient.postJson(url, params(), callback);
            } else if (method.equals("PUT")) {
                HttpClient.putJson(url, params(), callback);
            } else {
                HttpClient.deleteJson(url, params(), callback);
            }
            assertEquals("{\"code\":100000}", callback.next());
            RecordedRequest request = server.takeRequest();
            assertEquals(method, request.getMethod());
            assertEquals("page=1&page_size=10", request.getBody().readUtf8());
            assertEquals("Bearer abc", request.getHeader("Authorization"));
            // startsWith leaves room for a charset parameter after the media type.
            assertTrue(request.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        }
    }

    /**
     * Code 303001 in an HTTP 200 body counts as an expired token. The client should send the
     * refresh token to /api/auth/refresh, store the user it returns, then repeat the original GET
     * with the new token. Only the repeat's body reaches onResponse.
     */
    @Test
    public void expiredTokenIsRefreshedAndTheRequestSentAgain() throws Exception {
        User.setInstance(user("Bearer old"));
        Recorder callback = new Recorder(context);
        // The server hands out responses in the order they were queued: the expiry answer, the
        // refresh result, then the body for the repeated request.
        server.enqueue(new MockResponse().setBody("{\"code\":303001}"));
        server.enqueue(new MockResponse().setBody("{\"code\":100000,\"data\":{\"id\":7,\"authorization\":\"Bearer new\"}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":100000,\"data\":\"ok\"}"));
        HttpClient.getJson(ApiUrls.BASE_URL + ApiUrls.RADIO_LIST, params(), callback);

        assertEquals("{\"code\":100000,\"data\":\"ok\"}", callback.next());
        assertEquals("Bearer old", server.takeRequest().getHeader("Authorization"));
        RecordedRequest refresh = server.takeRequest();
        assertEquals("/api/auth/refresh", refresh.getPath());
        assertEquals("refresh_token=refresh-1", refresh.getBody().readUtf8());
        RecordedRequest retry = server.takeRequest();
        assertEquals("/api/radios?page=1&page_size=10", retry.getPath());
        assertEquals("Bearer new", retry.getHeader("Authorization"));
        // The refresh reply held only id and authorization, yet the stored user keeps the old
        // refresh token and login type. So the reply is merged into the existing user rather than
        // replacing it.
        User stored = User.getInstance();
        assertEquals(7, stored.getId());
        assertEquals("refresh-1", stored.getRefresh_token());
        assertEquals("phone", stored.getLogin_type());
    }

    @Test
    public void anExpiredTokenOnAPostRepeatsThePost() throws Exception {
        User.setInstance(user("Bearer old"));
        Recorder callback = new Recorder(context);
        server.enqueue(new MockResponse().setBody("{\"code\":303001}"));
        server.enqueue(new MockResponse().setBody("{\"code\":100000,\"data\":{\"authorization\":\"Bearer new\"}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":100000}"));
        HttpClient.postJson(ApiUrls.BASE_URL + "things", params(), callback);

        assertEquals("{\"code\":100000}", callback.next());
        // The first two recorded requests are the original POST and the refresh. Only the third,
        // the repeat, is inspected.
        server.takeRequest();
        server.takeRequest();
        RecordedRequest retry = server.takeRequest();
        assertEquals("POST", retry.getMethod());
        assertEquals("/api/things", retry.getPath());
        assertEquals("page=1&page_size=10", retry.getBody().readUtf8());
        assertEquals("Bearer new", retry.getHeader("Authorization"));
    }

    @Test
    public void deleteIsRetriedAsDeleteAfterTheRefresh() throws Exception {
        User.setInstance(user("Bearer old"));
        Recorder callback = new Recorder(context);
        // Here the expiry code comes with HTTP 401, so the body's code is honoured even on an
        // error status, and the repeat must still be a DELETE.
        server.enqueue(new MockResponse().setResponseCode(401).setBody("{\"code\":303001}"));
        server.enqueue(new MockResponse().setBody("{\"code\":100000,\"data\":{\"authorization\":\"Bearer new\"}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":100000}"));
        HttpClient.deleteJson(ApiUrls.BASE_URL + "things", params(), callback);

        assertEquals("{\"code\":100000}", callback.next());
        server.takeRequest();
        server.takeRequest();
        RecordedRequest retry = server.takeRequest();
        assertEquals("DELETE", retry.getMethod());
        assertEquals("Bearer new", retry.getHeader("Authorization"));
    }

    /**
     * When the refresh itself answers 303001, the user is logged out. The singleton is cleared, a
     * toast is shown, the login activity starts, and the callback hears nothing at all.
     */
    @Test
    public void refusedRefreshLogsOutAndOpensTheLoginScreen() throws Exception {
        User.setInstance(user("Bearer old"));
        Recorder callback = new Recorder(context);
        server.enqueue(new MockResponse().setBody("{\"code\":303001}"));
        server.enqueue(new MockResponse().setBody("{\"code\":303001}"));
        HttpClient.getJson(ApiUrls.BASE_URL + ApiUrls.RADIO_LIST, null, callback);
        server.takeRequest(5, TimeUnit.SECONDS);
        server.takeRequest(5, TimeUnit.SECONDS);

        Intent started = null;
        // The logout happens asynchronously, so the loop alternates 20 ms sleeps with draining the
        // main looper, for up to 100 rounds (about two seconds), until an activity start is seen.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(NewLoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("您的登录信息已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(User.getInstance());
        // poll without a timeout checks that neither a body nor a failure was delivered by now.
        assertNull(callback.results.poll());
    }

    /**
     * The without-auth variant sends no Authorization even with a user set. It passes a 500
     * response's body to onResponse rather than onFailure, and sends a non-JSON body to onFailure.
     */
    @Test
    public void withoutAuthSendsNoTokenAndRejectsNonJson() throws Exception {
        User.setInstance(user("Bearer abc"));
        Recorder callback = new Recorder(context);
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"code\":1}"));
        HttpClient.getJsonWithoutAuth(ApiUrls.BASE_URL + "open", params(), callback);
        assertEquals("{\"code\":1}", callback.next());
        assertNull(server.takeRequest().getHeader("Authorization"));

        server.enqueue(new MockResponse().setBody("<html>"));
        HttpClient.getJsonWithoutAuth(ApiUrls.BASE_URL + "open", null, callback);
        assertTrue(callback.next().startsWith("failure: "));
    }

    /**
     * Fresco's fetch is expected to give up with a "Too many redirects" error after exactly six
     * requests to the server, even though the scheme's case changes on every hop.
     */
    @Test
    public void anImageWhoseRedirectsKeepSwitchingSchemeFails() throws Exception {
        // Each answer points at the other one under the other scheme's name, as a server switching schemes does.
        String other = server.url("/").toString().substring("http".length());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // /a.png redirects to /b.png under an upper-case scheme, and any other path, which
                // here is /b.png, redirects back to /a.png in lower case.
                return new MockResponse().setHeader("Location", request.getPath().equals("/a.png") ? "HTTP" + other + "b.png" : "http" + other + "a.png");
            }
        });
        NewLoginActivity activity = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        SimpleDraweeView image = new SimpleDraweeView(activity);
        activity.setContentView(image);
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        AtomicReference<Throwable> failed = new AtomicReference<>();
        image.setController(Fresco.newDraweeControllerBuilder().setUri(Uri.parse(server.url("/a.png").toString()))
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        failed.set(throwable);
                    }
                }).build());
        // Up to 200 rounds of 50 ms, about ten seconds, draining the main looper each round so
        // posted pipeline work can run.
        for (int i = 0; i < 200 && failed.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(String.valueOf(failed.get()), failed.get().getMessage().startsWith("Too many redirects"));
        assertEquals(6, server.getRequestCount());
    }

    @Test
    public void imagesAreFetchedWithTheReferer() throws Exception {
        // The body is a PNG read from the stubs folder, relative to the working directory. The
        // last assertion expects it to decode 16 pixels wide.
        server.enqueue(new MockResponse().setBody(new Buffer().write(Files.readAllBytes(Paths.get("stubs/server/images/a.png")))));
        NewLoginActivity activity = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        SimpleDraweeView image = new SimpleDraweeView(activity);
        activity.setContentView(image);
        // Robolectric's window stays hidden until told the app is visible, as a phone's window manager would.
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        AtomicReference<ImageInfo> shown = new AtomicReference<>();
        // The space in the file name lets the test check that the path arrives on the wire
        // percent-encoded as %20.
        image.setController(Fresco.newDraweeControllerBuilder().setUri(Uri.parse(server.url("/covers/a cover.png").toString()))
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        shown.set(imageInfo);
                    }
                }).build());

        RecordedRequest request = null;
        // The 50 ms takeRequest timeout also serves as the pause between looper drains. request
        // stays null until the fetch reaches the server.
        for (int i = 0; i < 200 && request == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            request = server.takeRequest(50, TimeUnit.MILLISECONDS);
        }
        assertEquals("/covers/a%20cover.png", request.getPath());
        assertEquals(ApiUrls.referer, request.getHeader("Referer"));
        // onFinalImageSet only fires once the bytes have been decoded, so the width can only be
        // checked after this wait.
        for (int i = 0; i < 200 && shown.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(16, shown.get().getWidth());
    }
}
