/*
 * Runs PubTransport against a MockWebServer that upgrades every request to a WebSocket and plays
 * the signalling server. Real SignalClient2 frames of the form type=json are answered by answer().
 * Each request is logged in heard and each transport callback in told, and tests block on next()
 * and nextTold(), which skip entries until one with the wanted prefix arrives. start() connects
 * with a token whose middle part carries the server's ws address, authenticates, then builds the
 * transport with audio and video producers that share one media source. The failing map turns a
 * request type into an error reply so a test can script refusals.
 */
package com.qiniu.droid.rtc.peer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.qiniu.droid.rtc.SourceType;
import com.qiniu.droid.rtc.report.ErrorReporter;
import com.qiniu.droid.rtc.TrackStatsReport;
import com.qiniu.droid.rtc.session.RtcError;
import com.qiniu.droid.rtc.signal.MessageType;
import com.qiniu.droid.rtc.signal.SignalClient2;
import com.qiniu.droid.rtc.signal.SignalObserver;
import com.qiniu.droid.rtc.source.MediaSource;
import com.qiniu.droid.rtc.track.TrackProducer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.webrtc.AudioTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpSender;
import org.webrtc.VideoTrack;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** PubTransport through SignalClient2 to a signalling server run here that answers as an RTC server would. */
@RunWith(RobolectricTestRunner.class)
public class PubTransportTest {
    private final MockWebServer server = new MockWebServer();
    /** Requests the server heard, "type payload". */
    private final BlockingQueue<String> heard = new LinkedBlockingQueue<>();
    /** What the transport told its owner. */
    private final BlockingQueue<String> told = new LinkedBlockingQueue<>();
    /** Error codes the server gives instead of an answer, by request type. */
    private final Map<String, Integer> failing = new ConcurrentHashMap<>();
    /**
     * Names of the release reasons the shared source receives. The close test requires it to stay
     * empty.
     */
    private final List<String> released = Collections.synchronizedList(new ArrayList<>());
    /**
     * Set on the server's thread when the socket opens and read by send() from other threads,
     * hence volatile.
     */
    private volatile WebSocket socket;
    /**
     * Counter behind the server's pcids: pubpc gives pc-1, then pc-2, and so on. It also goes into
     * the ICE usernameFragment, so srv1 marks answers for the first connection.
     */
    private int pcids;
    private SignalClient2 signal;
    private PubTransport transport;
    private TrackProducer audio;
    private TrackProducer video;

    /**
     * Each callback becomes one line in told. Producers are listed by sorted local id, so their
     * order within a list does not matter.
     */
    private final PeerCallback callback = new PeerCallback() {
        @Override
        public void onError(RtcError error) {
            told.add("error " + error.getErrorCode());
        }

        @Override
        public void onTransportReady(String localId) {
            told.add("ready");
        }

        @Override
        public void onPublished(List<TrackProducer> producers) {
            told.add("published " + ids(producers));
        }

        @Override
        public void onPublishFailed(List<TrackProducer> producers) {
            told.add("publish failed " + ids(producers));
        }

        @Override
        public void onUnpublished(List<TrackProducer> producers) {
            told.add("unpublished " + ids(producers));
        }

        @Override
        public void onMuted(List<TrackProducer> producers) {
            told.add("muted " + ids(producers));
        }

        @Override
        public void onStatsReport(TrackStatsReport report) {
            told.add("stats " + report.trackId);
        }

        @Override
        public void onProducerStatsReports(List<TrackStatsReport> reports) {
            told.add("producer stats " + reports.size());
        }
    };

    private static String ids(List<TrackProducer> producers) {
        List<String> ids = new ArrayList<>();
        for (TrackProducer producer : producers) {
            ids.add(producer.getLocalId());
        }
        Collections.sort(ids);
        return ids.toString();
    }

    /**
     * Frames use the signalling format type=json, the same one onMessage splits at the first '='
     * on the way in.
     */
    private void send(String type, JSONObject payload) {
        socket.send(type + "=" + payload);
    }

    /** The server: authorizes, opens publishing connections and takes tracks, echoing each request's rpcid. */
    private void answer(String type, JSONObject request) throws Exception {
        heard.add(type + " " + request);
        // Every reply echoes the request's rpcid and starts with code 0. A type listed in failing
        // gets that code and an error text instead, and nothing else happens for it.
        JSONObject reply = new JSONObject().put("rpcid", request.optString("rpcid")).put("code", 0);
        Integer code = failing.get(type);
        if (code != null) {
            send(type + "-res", reply.put("code", code).put("error", "refused"));
            return;
        }
        switch (type) {
            case "auth":
                send("auth-res", new JSONObject().put("code", 0));
                break;
            case "pubpc":
            case "pubpc-restart":
                // pubpc opens a new connection numbered from pcids, while pubpc-restart keeps the
                // pcid it was asked for. The password embeds heard.size(), so every answer carries
                // different ICE credentials, which newAnswer relies on to spot a restart's answer.
                String pcid = type.equals("pubpc") ? "pc-" + (++pcids) : request.getString("pcid");
                reply.put("pcid", pcid)
                        .put("iceParameters", new JSONObject().put("usernameFragment", "srv" + pcids).put("password", "secret" + heard.size()))
                        .put("dtlsParameters", new JSONObject().put("role", "client").put("fingerprints", new JSONArray()
                                .put(new JSONObject().put("algorithm", "sha-256").put("value", "AB:CD"))))
                        .put("iceCandidates", new JSONArray().put(new JSONObject().put("ip", "localhost").put("port", 4000)
                                .put("protocol", "udp").put("priority", 100)));
                send(type + "-res", reply);
                // Only a new connection gets the connected notice. Restarts get just their reply.
                if (type.equals("pubpc")) {
                    // The connection is confirmed once ICE and DTLS are up, a moment after the answer.
                    new Thread(() -> {
                        try {
                            Thread.sleep(300);
                            send("on-pubpc-connected", new JSONObject().put("pcid", pcid));
                        } catch (Exception e) {
                            throw new IllegalStateException(e);
                        }
                    }).start();
                }
                break;
            case "pub-tracks":
            case "unpub-tracks":
                JSONArray tracks = new JSONArray();
                JSONArray asked = request.getJSONArray("tracks");
                for (int i = 0; i < asked.length(); i++) {
                    JSONObject track = asked.getJSONObject(i);
                    // pub-tracks accepts every track and assigns trackid srv-<localid>, so a1
                    // becomes srv-a1. unpub-tracks echoes back the trackids it was sent.
                    tracks.put(type.equals("pub-tracks")
                            ? new JSONObject().put("localid", track.optString("localid")).put("trackid", "srv-" + track.optString("localid")).put("status", true)
                            : new JSONObject().put("trackid", track.getString("trackid")));
                }
                send(type + "-res", reply.put("tracks", tracks));
                break;
            case "mute-tracks":
                send(type + "-res", reply);
                break;
            default:
                break;
        }
    }

    /**
     * Requests of other types are discarded until one of the wanted type arrives, and only its
     * JSON is returned. Eight seconds with no request at all fails the test. Skipped entries are
     * gone, so calls must follow the order the transport sends in.
     */
    private String next(String type) throws InterruptedException {
        while (true) {
            String request = heard.poll(8, TimeUnit.SECONDS);
            assertTrue("no " + type, request != null);
            if (request.startsWith(type + " ")) {
                return request.substring(type.length() + 1);
            }
        }
    }

    /**
     * Same skipping for told, matched by prefix, so waiting for "publish failed" passes over an
     * earlier "ready" or "error".
     */
    private String nextTold(String prefix) throws InterruptedException {
        while (true) {
            String event = told.poll(8, TimeUnit.SECONDS);
            assertTrue("not told " + prefix, event != null);
            if (event.startsWith(prefix)) {
                return event;
            }
        }
    }

    @Before
    public void start() throws Exception {
        // Incoming text frames are split at the first '=' into type and JSON and answered on the
        // socket's thread. Any exception is rethrown there.
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket webSocket, Response response) {
                        socket = webSocket;
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        int eq = text.indexOf('=');
                        try {
                            answer(text.substring(0, eq), new JSONObject(text.substring(eq + 1)));
                        } catch (Exception e) {
                            throw new IllegalStateException(e);
                        }
                    }
                });
            }
        });
        server.start();
        BlockingQueue<String> connected = new LinkedBlockingQueue<>();
        signal = new SignalClient2(new SignalObserver() {
            @Override
            public void onConnected() {
                // AUTH is sent as soon as the socket is up. The loop below then waits up to five
                // seconds (100 × 50 ms) for isConnected before the transport is built.
                signal.send(MessageType.AUTH, new JSONObject());
                connected.add("connected");
            }

            @Override
            public void onClosed(int code, String reason) {
            }

            @Override
            public void onReconnecting() {
            }

            @Override
            public void onError(RtcError error) {
            }
        });
        // The connect token is three dot-separated parts. The middle one is unpadded URL-safe
        // Base64 of a JSON object whose signalingurl2 is this server's ws address.
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        signal.connect("h." + base64.encodeToString(("{\"signalingurl2\":\"ws://" + server.getHostName() + ":" + server.getPort() + "/\"}")
                .getBytes(StandardCharsets.UTF_8)) + ".s");
        assertEquals("connected", connected.poll(5, TimeUnit.SECONDS));
        for (int i = 0; i < 100 && !signal.isConnected(); i++) {
            Thread.sleep(50);
        }
        transport = new PubTransport(signal, callback, "pub-1", new PeerConnectionFactory(), false);
        // Both producers share this source. It reports VIDEO_CAMERA even for the audio track and
        // records any release it receives.
        MediaSource source = new MediaSource() {
            @Override
            public SourceType getSourceType() {
                return SourceType.VIDEO_CAMERA;
            }

            @Override
            public void release(ReleaseReason reason) {
                released.add(reason.name());
            }
        };
        audio = new TrackProducer("a1", new AudioTrack("a1"), source);
        video = new TrackProducer("v1", new VideoTrack("v1"), source);
        // The publish test expects this value on the video sender's first encoding as
        // maxBitrateBps.
        video.setBitrate(800_000);
    }

    @After
    public void stop() throws Exception {
        transport.close();
        signal.destroy();
        if (socket != null) {
            socket.close(1000, null);
        }
        server.shutdown();
    }

    /**
     * Waits for ready and then published with both ids. Each of the earlier told entries skipped
     * on the way is lost.
     */
    private void publish() throws Exception {
        transport.addProducers(new ArrayList<>(Arrays.asList(audio, video)));
        assertEquals("ready", nextTold("ready"));
        assertEquals("published [a1, v1]", nextTold("published"));
    }

    /**
     * Looks senders up by id, which here is the producer's local id. Returns null once the track
     * has been removed or was never added.
     */
    private RtpSender sender(String id) {
        for (RtpSender sender : transport.peerConnection.getSenders()) {
            if (sender.id().equals(id)) {
                return sender;
            }
        }
        return null;
    }

    @Test
    public void producersArePublishedThroughTheServer() throws Exception {
        publish();
        JSONObject pubpc = new JSONObject(next("pubpc"));
        assertTrue(pubpc.getString("sdp").startsWith("v=0\r\n"));
        JSONObject pubTracks = new JSONObject(next("pub-tracks"));
        assertEquals("a1", pubTracks.getJSONArray("tracks").getJSONObject(0).getString("localid"));
        assertTrue(pubTracks.getString("sdp").contains("a=msid:a1 a1"));
        assertEquals("srv-a1", audio.getTrackId());
        assertEquals("srv-v1", video.getTrackId());
        assertEquals(Integer.valueOf(800_000), sender("v1").getParameters().encodings.get(0).maxBitrateBps);
        assertTrue(transport.peerConnection.getRemoteDescription().description.contains("a=ice-ufrag:srv1"));
    }

    @Test
    public void removingAndMutingTellTheServer() throws Exception {
        publish();
        video.setMuted(true);
        transport.muteProducers(new ArrayList<>(Collections.singletonList(video)));
        assertEquals("muted [v1]", nextTold("muted"));
        assertEquals("{\"trackid\":\"srv-v1\",\"muted\":true}", new JSONObject(next("mute-tracks")).getJSONArray("tracks").get(0).toString());
        assertFalse(video.getTrack().enabled());

        transport.removeProducers(new ArrayList<>(Collections.singletonList(audio)));
        assertEquals("unpublished [a1]", nextTold("unpublished"));
        assertTrue(next("unpub-tracks").contains("srv-a1"));
        assertEquals(null, sender("a1"));
        assertEquals(Collections.singletonList(video), new ArrayList<>(transport.getProducers()));
    }

    /** Waits for the transport to set an answer other than this one (with the server's new ICE parameters). */
    private String newAnswer(String answer) throws InterruptedException {
        // Checks every 50 ms for up to five seconds.
        for (int i = 0; i < 100 && transport.peerConnection.getRemoteDescription().description.equals(answer); i++) {
            Thread.sleep(50);
        }
        assertFalse(transport.peerConnection.getRemoteDescription().description.equals(answer));
        return transport.peerConnection.getRemoteDescription().description;
    }

    @Test
    public void theConnectionRecoversAsTheServerOrIceSays() throws Exception {
        publish();
        String answer = transport.peerConnection.getRemoteDescription().description;
        send("on-pubpc-restart-notify", new JSONObject().put("pcid", "pc-1"));
        // rpcid is removed because the test does not know its value. What is left shows the
        // restart asks for pc-1 alone.
        assertEquals("{\"pcid\":\"pc-1\"}", next("pubpc-restart").replaceAll(",?\"rpcid\":\"[^\"]*\"", ""));
        // Keeping the returned description means the second restart is compared against the first
        // restart's answer rather than the original.
        answer = newAnswer(answer);
        transport.onIceConnectionChange(PeerConnection.IceConnectionState.DISCONNECTED);
        next("pubpc-restart");
        newAnswer(answer);

        // A failed connection is made again and its tracks published again; the owner hears it ready, not published anew.
        transport.onIceConnectionChange(PeerConnection.IceConnectionState.FAILED);
        next("pubpc");
        next("pub-tracks");
        // pc-2 is the connection rebuilt after FAILED, since pubpc numbers come from one shared
        // counter.
        send("on-pubpc-disconnected", new JSONObject().put("pcid", "pc-2"));
        next("pubpc");
        next("pub-tracks");
        // The sleep outlasts the 300 ms connected notice for the second rebuild. told then holds
        // only what publish() left unread, so exactly two "ready" entries mean neither rebuild
        // reported "published" again.
        Thread.sleep(300);
        assertEquals(Arrays.asList("ready", "ready"), new ArrayList<>(told));
    }

    @Test
    public void aRefusedPublishIsReportedAsItsCodeRoutes() throws Exception {
        // QoS records go to the server that the RTC settings name, here one run by the test.
        MockWebServer qosServer = new MockWebServer();
        qosServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // replaceAll drops the trailing slash, so the recorded path is exactly /v1/qos/events.
        context.getSharedPreferences("rtc_settings", Context.MODE_PRIVATE).edit()
                .putString("server_url", qosServer.url("").toString().replaceAll("/$", "")).commit();
        ErrorReporter.getInstance().start(context, "session-1");

        failing.put("pub-tracks", 10051);
        transport.addProducers(new ArrayList<>(Collections.singletonList(audio)));
        assertEquals("publish failed [a1]", nextTold("publish failed"));
        assertEquals("error 20500", nextTold("error"));

        // qos is a private field of ErrorReporter reached by reflection, and its flush is invoked
        // directly to send the queued records now.
        Field qos = ErrorReporter.class.getDeclaredField("qos");
        qos.setAccessible(true);
        Method flush = qos.getType().getDeclaredMethod("flush");
        flush.setAccessible(true);
        qosServer.enqueue(new MockResponse().setBody("{}"));
        flush.invoke(qos.get(ErrorReporter.getInstance()));
        RecordedRequest events = qosServer.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/v1/qos/events", events.getPath());
        // The uploaded body is gzip-compressed, so it is inflated before searching for the error
        // code and track count.
        String records = new String(new GZIPInputStream(new ByteArrayInputStream(events.getBody().readByteArray())).readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(records, records.contains("\"error_code\":10051") && records.contains("\"track_count\":1"));
        // The field is cleared before the QoS server shuts down, so the second refusal below runs
        // without it.
        qos.set(ErrorReporter.getInstance(), null);
        qosServer.shutdown();

        failing.put("pub-tracks", 10001);
        transport.addProducers(new ArrayList<>(Collections.singletonList(video)));
        assertEquals("publish failed [v1]", nextTold("publish failed"));
        assertEquals("error 10001", nextTold("error"));
        assertEquals(null, sender("v1"));
    }

    @Test
    public void statsAreReportedWhenOn() throws Exception {
        publish();
        transport.enableStats(1000);
        for (int i = 0; i < 3; i++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        List<String> stats = new ArrayList<>(Arrays.asList(nextTold("stats"), nextTold("stats")));
        Collections.sort(stats);
        assertEquals(Arrays.asList("stats srv-a1", "stats srv-v1"), stats);
        assertEquals("producer stats 2", nextTold("producer stats"));
    }

    @Test
    public void closeTellsTheServerAndDisposesTheConnection() throws Exception {
        publish();
        PeerConnection connection = transport.peerConnection;
        transport.close();
        // next also drains the requests publish() left in heard, so the later poll sees only what
        // was sent after close. Adding a producer afterwards must send nothing within 200 ms.
        assertEquals("{\"pcid\":\"pc-1\"}", next("pubpc-close"));
        assertTrue(connection.getSenders().isEmpty());
        transport.addProducers(new ArrayList<>(Collections.singletonList(audio)));
        Thread.sleep(200);
        assertEquals(null, heard.poll());
        assertTrue(released.isEmpty());
    }
}
