/*
 * Runs EchoClient against a real Laravel Echo server, started as a node process on a free local
 * port for each test. A daemon thread copies each line the server prints into serverLog, while
 * record callbacks push their names into calls. Both queues are read with timeouts, so tests check
 * the order of server-side and client-side events. The server logs connects, disconnects and each
 * subscribe or unsubscribe with its channel and payload, and emits Subscribed to a channel's
 * subscribers when someone joins it. setUp returns only once the server has printed "listening",
 * and tearDown kills the process.
 */
package com.cylario.software.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.mrbin99.laravelechoandroid.EchoCallback;
import net.mrbin99.laravelechoandroid.EchoOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * EchoClient against a local Laravel Echo server (src/test/node/echo-server.js, socket.io 2).
 */
@RunWith(RobolectricTestRunner.class)
public class EchoClientTest {
    private Process server;
    private int port;
    private final LinkedBlockingQueue<String> serverLog = new LinkedBlockingQueue<>();
    private final LinkedBlockingQueue<String> calls = new LinkedBlockingQueue<>();

    /**
     * Binds port 0 so the system picks a free port, and closes the socket before returning so the
     * port can be handed on.
     */
    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Before
    public void setUp() throws Exception {
        port = freePort();
        // Error output is merged into stdout so that node failures also reach serverLog.
        server = new ProcessBuilder("node", "src/test/node/echo-server.js", String.valueOf(port))
                .redirectErrorStream(true).start();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    serverLog.add(line);
                }
            } catch (Exception ignored) {
            }
        });
        // A daemon thread does not keep the JVM alive; readLine returns null once the process
        // output closes, which ends the loop.
        reader.setDaemon(true);
        reader.start();
        // The first line must be "listening"; any other line, or ten seconds of silence, fails the
        // setup.
        assertEquals("listening", serverLog.poll(10, TimeUnit.SECONDS));
    }

    @After
    public void tearDown() {
        server.destroy();
    }

    private EchoCallback record(String name) {
        // Each callback ignores its arguments and records only its name, so calls shows which
        // callbacks fired and in what order.
        return args -> calls.add(name);
    }

    private EchoClient client(int port) {
        EchoOptions options = new EchoOptions();
        options.host = "http://localhost:" + port;
        // The Authorization header is sent with every channel subscription, as the subscribe log
        // lines show.
        options.headers.put("Authorization", "Bearer t");
        return new EchoClient(options);
    }

    @Test
    public void connectsOrReportsTheError() throws Exception {
        EchoClient client = client(port);
        client.connect(record("connected"), record("error"));
        assertEquals("connected", calls.poll(10, TimeUnit.SECONDS));
        assertEquals("connect", serverLog.poll(5, TimeUnit.SECONDS));
        client.disconnect();
        assertEquals("disconnect", serverLog.poll(5, TimeUnit.SECONDS));

        // A fresh free port has no server on it, so connecting there must end in the error
        // callback.
        EchoClient nowhere = client(freePort());
        nowhere.connect(record("connected"), record("error"));
        assertEquals("error", calls.poll(10, TimeUnit.SECONDS));
        nowhere.disconnect();
    }

    @Test
    public void channelsSubscribeListenAndLeave() throws Exception {
        EchoClient client = client(port);
        client.connect(record("connected"), record("error"));
        assertEquals("connected", calls.poll(10, TimeUnit.SECONDS));
        assertEquals("connect", serverLog.poll(5, TimeUnit.SECONDS));

        EchoChannel news = client.getChannel("news");
        // getChannel returns the same instance for a name while it stays subscribed, and its first
        // call subscribes on the server.
        assertTrue(news == client.getChannel("news"));
        news.listen("Subscribed", record("subscribed news"));
        assertEquals("subscribe news {\"headers\":{\"Authorization\":\"Bearer t\"}}", serverLog.poll(5, TimeUnit.SECONDS));
        assertEquals("subscribed news", calls.poll(5, TimeUnit.SECONDS));
        client.getChannel("private-news");
        client.getChannel("sport");
        // The subscriptions reach the server in the order they were requested.
        assertTrue(serverLog.poll(5, TimeUnit.SECONDS).startsWith("subscribe private-news "));
        assertTrue(serverLog.poll(5, TimeUnit.SECONDS).startsWith("subscribe sport "));

        // Unsubscribing "news" also leaves "private-news"; the two log lines can come in either
        // order, so they are checked joined together.
        client.unsubscribe("news");
        String first = serverLog.poll(5, TimeUnit.SECONDS);
        String second = serverLog.poll(5, TimeUnit.SECONDS);
        assertTrue(first + second, (first + second).contains("unsubscribe news")
                && (first + second).contains("unsubscribe private-news"));
        // After leaving, getChannel creates a new channel and subscribes again.
        assertTrue(client.getChannel("news") != news);
        assertTrue(serverLog.poll(5, TimeUnit.SECONDS).startsWith("subscribe news "));

        // Leaves every channel, then closes the socket (which may go before the last leave arrives).
        client.disconnect();
        String rest = "";
        // Collects log lines until "disconnect" appears or five seconds pass with nothing new, so
        // the assertion sees everything up to the socket close.
        for (String line; !rest.contains("disconnect") && (line = serverLog.poll(5, TimeUnit.SECONDS)) != null; ) {
            rest += line + ";";
        }
        assertTrue(rest, rest.endsWith("disconnect;"));
    }

    @Test
    public void leavingAChannelKeepsTheOthersListeningToTheSameEvent() throws Exception {
        EchoClient client = client(port);
        client.connect(record("connected"), record("error"));
        assertEquals("connected", calls.poll(10, TimeUnit.SECONDS));
        client.getChannel("news").listen("Subscribed", record("news"));
        client.getChannel("sport").listen("Subscribed", record("sport"));
        // The two Subscribed callbacks can fire in either order.
        String heard = calls.poll(5, TimeUnit.SECONDS) + calls.poll(5, TimeUnit.SECONDS);
        assertTrue(heard, heard.contains("news") && heard.contains("sport"));

        client.unsubscribe("news");
        // A second subscriber to sport makes the server tell sport's subscribers again.
        EchoClient other = client(port);
        other.connect(record("other connected"), record("error"));
        assertEquals("other connected", calls.poll(10, TimeUnit.SECONDS));
        other.getChannel("sport");
        // The next callback must be sport's, so leaving news kept sport's listener for the same
        // event name.
        assertEquals("sport", calls.poll(5, TimeUnit.SECONDS));
        other.disconnect();
        client.disconnect();
    }
}
