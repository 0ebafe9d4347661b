/*
 * Exercises the two settings loaders under Robolectric, against real files and a local HTTP
 * server. The file cache test saves a map of configs and checks that the file does not hold
 * readable text. It then reloads all or chosen keys and shows that another SDK, a wrong secret and
 * corrupt bytes each give null. Last, saving an empty map deletes the file. The network test
 * queues one good reply and one server error, then checks the POST body's fields, its signature
 * and which configs come back.
 */
package com.alibaba.sdk.android.settingservice.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.sdk.android.settingservice.model.ServiceConfig;
import com.alibaba.sdk.android.settingservice.util.HashUtil;
import com.alibaba.sdk.android.settingservice.util.SignUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Settings from the encrypted file cache and from a signed request to a server run here. */
@RunWith(RobolectricTestRunner.class)
public class SettingsLoadersTest {
    /**
     * The Robolectric application's context, whose files directory holds the cache file checked
     * below.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a config that differs only in service name and ttl; the fixed conf flag and fetch
     * time let a reloaded entry be compared with what was saved.
     */
    private static ServiceConfig config(String service, long ttl) throws Exception {
        ServiceConfig config = new ServiceConfig(service, 2);
        config.ttl = ttl;
        config.conf = new JSONObject().put("on", true);
        config.fetchTime = 1000;
        return config;
    }

    @Test
    public void theCacheKeepsEncryptedSettingsPerSdk() throws Exception {
        FileCacheLoader loader = new FileCacheLoader("app-1", "sdk-a");
        loader.setAppSecret("s3cret");
        Map<String, ServiceConfig> configs = new HashMap<>();
        configs.put("push", config("push", 60_000));
        configs.put("log", config("log", 30_000));
        // A ttl of 0 makes this entry drop out: the set read back below holds only push and log.
        configs.put("stale", config("stale", 0));
        loader.save(context, configs);
        // The cache path joins the files directory, a fixed folder, the hash of the app id's bytes
        // and the SDK id, so each SDK of an app gets its own file.
        File file = new File(context.getFilesDir(), "emas/settingservice/" + HashUtil.hash("app-1".getBytes()) + "/sdk-a");
        assertTrue(file.exists());
        // A plain search for a service name finds nothing, so the content is not stored as
        // readable text.
        assertFalse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("push"));

        assertEquals(new HashSet<>(Arrays.asList("push", "log")), loader.loadAll(context).keySet());
        // loadKeys keeps only the named services, and the returned entry has the ttl and conf it
        // was saved with.
        Map<String, ServiceConfig> push = loader.loadKeys(context, "push");
        assertEquals(1, push.size());
        assertEquals(60_000, push.get("push").ttl);
        assertTrue(push.get("push").conf.getBoolean("on"));
        // Another SDK id under the same app reads a file that was never written, and loadAll gives
        // null rather than an empty map.
        assertNull(new FileCacheLoader("app-1", "sdk-b").loadAll(context));

        FileCacheLoader wrongSecret = new FileCacheLoader("app-1", "sdk-a");
        wrongSecret.setAppSecret("other");
        // A loader with a different secret cannot read the file and returns null rather than
        // throwing.
        assertNull(wrongSecret.loadAll(context));
        Files.write(file.toPath(), "not a cipher text".getBytes(StandardCharsets.UTF_8));
        // Bytes that are not cipher text also make loadAll return null.
        assertNull(loader.loadAll(context));

        // Saving an empty map removes the file instead of writing an empty one.
        loader.save(context, new HashMap<>());
        assertFalse(file.exists());
    }

    @Test
    public void theNetworkGivesSignedRequestsItsSettings() throws Exception {
        // MockWebServer answers in queue order: the first call gets the config list, the second
        // gets the 500.
        MockWebServer server = new MockWebServer();
        // Of the three entries only push comes back, and its ttl of 60 is read as 60_000, so the
        // reply's ttl is taken in seconds.
        server.enqueue(new MockResponse().setBody("{\"data\":{\"appConf\":[{\"service\":\"push\",\"conf\":{\"on\":true},\"ttl\":60},"
                + "{\"service\":\"log\",\"conf\":{}},{\"service\":\"\",\"conf\":{\"x\":1}}]}}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        NetworkLoader loader = new NetworkLoader("app-1", "sdk-a");
        loader.setAppSecret("s3cret");
        // The server here runs without TLS, so plain http is used; setHost takes host:port with no
        // scheme.
        loader.setUseHttp(true);
        loader.setHost(server.getHostName() + ":" + server.getPort());
        Map<String, ServiceConfig> configs = loader.loadKeys(context, "push", "log");

        // takeRequest waits at most five seconds, so a request that never came fails the test
        // instead of hanging it.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("/api/v1/config", request.getPath());
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        // The app id is sent with an "@android" suffix, and the services are comma-joined in no
        // fixed order, hence the set comparison.
        assertEquals("app-1@android", body.getString("appId"));
        assertEquals("ANDROID", body.getString("osType"));
        assertEquals(new HashSet<>(Arrays.asList("push", "log")), new HashSet<>(Arrays.asList(body.getString("service").split(","))));
        // The signed string is every body field but the sign itself, as key=value pairs sorted by
        // key and joined by &; the test rebuilds it from the body and signs it with the same
        // secret.
        String canonical = "appId=" + body.getString("appId") + "&appVersion=" + body.getString("appVersion") + "&osType=ANDROID&osVersion="
                + body.get("osVersion") + "&sdkId=sdk-a&sdkVersion=" + body.getString("sdkVersion") + "&service=" + body.getString("service")
                + "&timestamp=" + body.get("timestamp");
        assertEquals(SignUtil.sign(canonical, "s3cret"), body.getString("sign"));

        // Only push is returned, its fetchTime is set when it loads, and toJson gives it a source
        // of 2.
        assertEquals(1, configs.size());
        assertEquals(60_000, configs.get("push").ttl);
        assertTrue(configs.get("push").fetchTime > 0);
        assertEquals(2, configs.get("push").toJson().getInt("source"));

        // The second queued reply is a 500, for which loadKeys returns null.
        assertNull(loader.loadKeys(context, "push"));
        server.shutdown();
    }
}
