/*
 * Checks that QosReporter writes its records as lines of qos.log in the app's files directory,
 * then on flush posts them gzipped to a MockWebServer. Task records go to "/tasks" and event
 * records to "/events". A fresh server is started before each test and shut down after it.
 * reporter() points a reporter at that server and starts it with a session id, and posted()
 * unpacks one request body into JSON. The first test follows records from the file to their URLs,
 * and the second checks what a failed post leaves behind.
 */
package com.qiniu.droid.rtc.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** QoS records kept in a file and posted, gzipped, to a server run here. */
@RunWith(RobolectricTestRunner.class)
public class QosReporterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    private final File file = new File(context.getFilesDir(), "qos.log");

    @Before
    public void start() throws Exception {
        server.start();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private QosReporter reporter() {
        QosReporter reporter = new QosReporter("qos", server.url("").toString().replaceAll("/$", ""), "/events", "/tasks", "qos.log", 2, 100);
        // start must return true; the session id given here is the one later expected under
        // base.session_id.
        assertTrue(reporter.start(context, "session-1"));
        return reporter;
    }

    private static JSONObject posted(RecordedRequest request) throws Exception {
        assertEquals("application/x-gzip", request.getHeader("Content-Type"));
        // The whole body is read, gunzipped and decoded as UTF-8 into a single JSON object, so a
        // body that is not gzip makes this line throw.
        byte[] body = new GZIPInputStream(new ByteArrayInputStream(request.getBody().readByteArray())).readAllBytes();
        return new JSONObject(new String(body, StandardCharsets.UTF_8));
    }

    @Test
    public void recordsGoToTheFileThenToTheirUrl() throws Exception {
        // A task record left from an earlier run, then two events of this one.
        Files.write(file.toPath(), "{\"session_id\":\"old\",\"items\":[{\"cpu\":1}]}\n".getBytes(StandardCharsets.UTF_8));
        QosReporter reporter = reporter();
        reporter.recordTrack("trace", "track", "user");
        reporter.recordItem(new ReportItem(RtcEvent.EVENT_PUBLISH_PC, new JSONObject().put("duration_ms", 12)));
        reporter.recordItem(new ReportItem(RtcEvent.EVENT_MUTE_TRACKS, new JSONObject()));
        // Two lines in all: the leftover task line plus this run's events, which are expected to
        // share one line.
        assertEquals(2, Files.readAllLines(file.toPath()).size());

        // MockWebServer answers in enqueue order, so "{}" goes to the task post and the
        // sampleInterval answer goes to the event post that follows it.
        server.enqueue(new MockResponse().setBody("{}"));
        server.enqueue(new MockResponse().setBody("{\"sampleInterval\":30}"));
        reporter.flush();
        // takeRequest returns null after 5 s, and the next line then fails with a
        // NullPointerException rather than hanging.
        RecordedRequest task = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/tasks", task.getPath());
        assertEquals("old", posted(task).getString("session_id"));
        RecordedRequest event = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/events", event.getPath());
        JSONObject record = posted(event);
        assertEquals("PublisherPC", record.getJSONArray("items").getJSONObject(0).getString("event_name"));
        assertEquals("session-1", record.getJSONObject("base").getString("session_id"));
        assertEquals("trace", record.getJSONObject("base").getString("trace_id"));
        // The file's removal after both posts succeed is awaited for up to 100 × 50 ms = 5 s
        // instead of being checked at once.
        for (int i = 0; i < 100 && file.exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse(file.exists());

        // Reads private fields by name, so renaming taskRecorder or intervalMs breaks this test;
        // sampleInterval 30 is expected as 30 × 1000 = 30_000 ms.
        Field recorder = QosReporter.class.getDeclaredField("taskRecorder");
        recorder.setAccessible(true);
        Field interval = TaskRecorder.class.getDeclaredField("intervalMs");
        interval.setAccessible(true);
        assertEquals(30_000, interval.getInt(recorder.get(reporter)));
    }

    @Test
    public void aFailedPostKeepsTheRecordsAndTheSdkIdStays() throws Exception {
        QosReporter reporter = reporter();
        // Reads the SDK id that start stored under "SDK_ID" in the "rtc_qos" preferences.
        String sdkId = context.getSharedPreferences("rtc_qos", Context.MODE_PRIVATE).getString("SDK_ID", null);
        reporter.recordItem(new ReportItem(RtcEvent.EVENT_MUTE_TRACKS, new JSONObject()));
        reporter.recordItem(new ReportItem(RtcEvent.EVENT_MUTE_TRACKS, new JSONObject()));
        // Only one response is queued, a 500, for the single event post.
        server.enqueue(new MockResponse().setResponseCode(500));
        reporter.flush();
        assertEquals(sdkId, posted(server.takeRequest(5, TimeUnit.SECONDS)).getJSONObject("base").getString("sdk_id"));
        // Gives the failed post 300 ms to finish; the two items must still be on disk as one line.
        Thread.sleep(300);
        assertEquals(1, Files.readAllLines(file.toPath()).size());

        // A second start against the same preferences must keep the SDK id rather than make a new
        // one.
        reporter();
        assertEquals(sdkId, context.getSharedPreferences("rtc_qos", Context.MODE_PRIVATE).getString("SDK_ID", null));
    }
}
