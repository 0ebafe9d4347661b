/*
 * Drives SignalClient2 against a MockWebServer WebSocket, reached through a token whose middle
 * base64url section carries signalingurl2. Frames travel as "type=json" text. What the server
 * hears goes into heard, the server side of each connection into sockets, and the client's
 * observer callbacks into told. The observer sends AUTH as soon as the socket opens, and the
 * client counts as connected only after the server answers auth-res with code 0. The tests cover
 * messages held until auth, rpcid responses and timeouts, ping and listener routing, bad tokens,
 * reconnection, remote disconnects and close.
 */
package com.qiniu.droid.rtc.signal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qiniu.droid.rtc.session.RtcError;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** SignalClient2 against a WebSocket server run here, reached through the token's signalingurl2. */
@RunWith(RobolectricTestRunner.class)
public class SignalClient2Test {
    private final MockWebServer server = new MockWebServer();
    /** What the server heard, per connection: frames, then "closed". */
    private final BlockingQueue<String> heard = new LinkedBlockingQueue<>();
    /**
     * Synchronized because OkHttp and client threads add to these lists while the test thread
     * reads them.
     */
    private final List<WebSocket> sockets = Collections.synchronizedList(new ArrayList<>());
    private final List<String> told = Collections.synchronizedList(new ArrayList<>());
    private SignalClient2 client;

    private final SignalObserver observer = new SignalObserver() {
        @Override
        public void onConnected() {
            told.add("connected");
            // The engine authorizes as soon as the socket is open.
            client.send(MessageType.AUTH, json("{\"token\":\"t\"}"));
        }

        @Override
        public void onClosed(int code, String reason) {
            told.add("closed");
        }

        @Override
        public void onReconnecting() {
            told.add("reconnecting");
        }

        @Override
        public void onError(RtcError error) {
            told.add("error " + error.getErrorCode());
        }
    };

    /**
     * Wraps JSONException in an unchecked exception so field initializers and lambdas can build
     * JSON inline.
     */
    private static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void serveOneConnection() {
        // Each call serves exactly one upgrade, so a reconnect needs another call first, as the
        // reconnect test makes.
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                sockets.add(webSocket);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                heard.add(text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // "closed" marks the end of a connection in heard; answering with close(1000)
                // completes the close handshake.
                heard.add("closed");
                webSocket.close(1000, null);
            }
        }));
    }

    private static String token(String payload) {
        // Builds header.payload.signature with URL-safe unpadded base64 for the first two sections
        // and a literal signature; the client is expected to read only the payload, e.g.
        // token("{}") has no signalingurl2 and leads to error 20100.
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        return base64.encodeToString("{\"alg\":\"HS256\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + ".signature";
    }

    private String next() throws InterruptedException {
        // Waits up to 5 s for the next server-side frame and fails with "nothing heard" on
        // timeout.
        String frame = heard.poll(5, TimeUnit.SECONDS);
        assertTrue("nothing heard", frame != null);
        return frame;
    }

    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 × 50 ms ≈ 5 s and returns one final check, so callers assert on the
        // result.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    @Before
    public void start() throws Exception {
        server.start();
        client = new SignalClient2(observer);
    }

    @After
    public void stop() throws Exception {
        client.destroy();
        server.shutdown();
    }

    /** Connects and authorizes; returns the server's side of the socket. */
    private WebSocket connectAndAuthorize() throws Exception {
        serveOneConnection();
        client.connect(token("{\"signalingurl2\":\"ws://" + server.getHostName() + ":" + server.getPort() + "/\"}"));
        // The first frame on a new connection must be the observer's auth message.
        assertTrue(next().startsWith("auth={"));
        // The latest socket in the list is this connection's server side.
        WebSocket socket = sockets.get(sockets.size() - 1);
        socket.send("auth-res={\"code\":0}");
        // The client turns connected only once auth-res with code 0 has arrived.
        assertTrue(waitFor(client::isConnected));
        return socket;
    }

    @Test
    public void connectOpensTheTokensAddressAuthorizesThenSendsWhatWaited() throws Exception {
        serveOneConnection();
        client.connect(token("{\"signalingurl2\":\"ws://" + server.getHostName() + ":" + server.getPort() + "/\"}"));
        assertEquals("auth={\"token\":\"t\"}", next());
        assertEquals(Collections.singletonList("connected"), told);
        // Sent before auth completes, so the client must hold it: nothing reaches the server
        // within 300 ms.
        client.send(MessageType.PUB_PC, json("{\"sdp\":\"v=0\"}"));
        assertNull(heard.poll(300, TimeUnit.MILLISECONDS));
        sockets.get(0).send("auth-res={\"code\":0}");
        // The held message goes out after auth-res, under the wire name "pubpc".
        assertEquals("pubpc={\"sdp\":\"v=0\"}", next());
        assertTrue(client.isConnected());
    }

    @Test
    public void aRequestGetsItsResponseByRpcidOrTimesOut() throws Exception {
        WebSocket socket = connectAndAuthorize();
        BlockingQueue<Object[]> responses = new LinkedBlockingQueue<>();
        // sendWithCallback adds an rpcid beginning "android-"; the response is matched back to the
        // callback by that id.
        client.sendWithCallback(MessageType.PUB_PC, json("{}"), (type, error, payload) -> responses.add(new Object[]{type, error, payload}));
        JSONObject request = json(next().substring("pubpc=".length()));
        String rpcid = request.getString("rpcid");
        assertTrue(rpcid.startsWith("android-"));
        // A response carries the "-res" suffix and the same rpcid; code and error become an
        // RtcError, and the whole payload is passed as the third argument.
        socket.send("pubpc-res={\"rpcid\":\"" + rpcid + "\",\"code\":10052,\"error\":\"busy\",\"pcid\":\"p1\"}");
        Object[] response = responses.poll(5, TimeUnit.SECONDS);
        assertEquals(MessageType.PUB_PC, response[0]);
        assertEquals(10052, ((RtcError) response[1]).getErrorCode());
        assertEquals("busy", ((RtcError) response[1]).getErrorMessage());
        assertEquals("p1", ((JSONObject) response[2]).getString("pcid"));

        // An rpcid already in the payload is kept as "mine", with a 300 ms timeout.
        client.sendWithTimeout(MessageType.PUB_TRACKS, json("{\"rpcid\":\"mine\"}"), (type, error, payload) -> responses.add(new Object[]{type, error, payload}), 300);
        assertTrue(next().contains("\"rpcid\":\"mine\""));
        // Advancing Robolectric's clock by 400 ms, past the 300 ms timeout, fires it without a
        // real wait; the callback gets error 20102 and a null payload.
        ShadowSystemClock.advanceBy(Duration.ofMillis(400));
        Object[] timedOut = responses.poll(5, TimeUnit.SECONDS);
        assertEquals(20102, ((RtcError) timedOut[1]).getErrorCode());
        assertNull(timedOut[2]);
    }

    @Test
    public void pingIsAnsweredAndMessagesReachTheirListeners() throws Exception {
        WebSocket socket = connectAndAuthorize();
        BlockingQueue<String> messages = new LinkedBlockingQueue<>();
        // The listener is registered only for ON_MESSAGE, whose wire name is "on-messages".
        client.addListener(Collections.singleton(MessageType.ON_MESSAGE), (type, payload) -> messages.add(type.getValue() + " " + payload));
        socket.send("ping={}");
        // The client answers ping itself with pong={}.
        assertEquals("pong={}", next());
        socket.send("no-such-type={}");
        socket.send("on-player-in={\"playerid\":\"a\"}");
        socket.send("on-messages={\"text\":\"hi\"}");
        assertEquals("on-messages {\"text\":\"hi\"}", messages.poll(5, TimeUnit.SECONDS));
        // Neither the unknown type nor on-player-in reaches the listener; the 200 ms poll confirms
        // nothing else arrives.
        assertNull(messages.poll(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void badTokensUnexpectedClosesAndRemoteDisconnects() throws Exception {
        // A token without three sections and one whose middle section does not decode both give
        // error 20110, which the test waits for.
        client.connect("no-sections");
        client.connect("a.!!!.c");
        assertTrue(waitFor(() -> told.size() == 2));
        assertEquals(java.util.Arrays.asList("error 20110", "error 20110"), told);
        told.clear();

        // The server closes the socket: the client reconnects after a second.
        WebSocket socket = connectAndAuthorize();
        // A second upgrade is queued before the server closes, ready for the reconnect.
        serveOneConnection();
        socket.close(1001, "going away");
        assertEquals("closed", next());
        // After 200 ms of real time there is still no reconnect, because the delay runs on
        // Robolectric's clock, which advances only on the next line.
        Thread.sleep(200);
        assertTrue(!told.contains("reconnecting"));
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        assertTrue(waitFor(() -> told.contains("reconnecting")));
        assertTrue(next().startsWith("auth="));
        // Exactly two upgrade requests: the first connection and the reconnect.
        assertEquals(2, server.getRequestCount());

        // A disconnect with an error code closes the client's socket.
        WebSocket second = sockets.get(1);
        second.send("auth-res={\"code\":0}");
        assertTrue(waitFor(client::isConnected));
        second.send("disconnect={\"code\":10001,\"error\":\"kicked\"}");
        assertEquals("closed", next());
        // After the client closes its socket on the coded disconnect, isConnected must turn false.
        assertTrue(waitFor(() -> !client.isConnected()));
    }

    @Test
    public void afterAFailedConnectCloseReturnsAndAGoodTokenConnects() throws Exception {
        // token("{}") has no signalingurl2, so connect reports error 20100.
        client.connect(token("{}"));
        assertTrue(waitFor(() -> told.contains("error 20100")));
        // close runs on its own thread with a 5 s join, so a hang fails the assertion rather than
        // stalling the whole test run.
        Thread closing = new Thread(client::close);
        closing.start();
        closing.join(5000);
        assertTrue(!closing.isAlive());
        // The same client must still connect with a good token after the failed attempt.
        connectAndAuthorize();
    }

    @Test
    public void closeSaysDisconnectAndClosesTheSocket() throws Exception {
        connectAndAuthorize();
        client.close();
        // close first sends disconnect with code 0 and error "0", then closes the socket, and the
        // observer's onClosed follows.
        assertEquals("disconnect={\"code\":0,\"error\":\"0\"}", next());
        assertEquals("closed", next());
        assertTrue(waitFor(() -> told.contains("closed")));
        assertTrue(!client.isConnected());
    }
}
