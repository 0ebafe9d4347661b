/*
 * Runs WebRtcStatsReporter against a local MockWebServer and reads back the JSON it posts. It
 * expects a boot metric after start(), a bulk stats sample, an end metric from reportEnd, and
 * nothing after stop(). The StatsSource hands over the one shared report, whose fields are set
 * before each test and reappear in the posted bodies. The uuid stored in default shared
 * preferences must match the reporter, the boot body and a later reporter.
 */
package com.tencent.xbright.lebwebrtcsdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.tencent.xbright.lebwebrtcsdk.LEBWebRTCStatsReport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Playback stats posted to a metrics server run here. */
@RunWith(RobolectricTestRunner.class)
public class WebRtcStatsReporterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    private final LEBWebRTCStatsReport report = new LEBWebRTCStatsReport();
    /**
     * Read through isPlaybackActive and left true here; volatile makes any change visible to every
     * thread that reads it.
     */
    private volatile boolean active = true;

    @Before
    public void start() throws Exception {
        // MockWebServer answers in queue order, so up to ten posts receive "{}", more than the
        // four this test can make.
        for (int i = 0; i < 10; i++) {
            server.enqueue(new MockResponse().setBody("{}"));
        }
        server.start();
        report.mFrameWidth = 1280;
        // Expected to arrive as 25 in the bulk sample, so it is rounded, not cut to 24.
        report.mVideoDecodeFps = 24.6f;
        report.mRTT = 40;
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private static JSONObject body(RecordedRequest request) throws Exception {
        return new JSONObject(request.getBody().readUtf8());
    }

    @Test
    public void playbackIsReportedAtBootInBulkAndAtTheEnd() throws Exception {
        WebRtcStatsReporter reporter = new WebRtcStatsReporter(context, new WebRtcStatsReporter.StatsSource() {
            @Override
            public LEBWebRTCStatsReport getReport() {
                return report;
            }

            @Override
            public boolean isPlaybackActive() {
                return active;
            }
        });
        String uuid = PreferenceManager.getDefaultSharedPreferences(context).getString(WebRtcStatsReporter.UUID_PREF_KEY, null);
        assertEquals(uuid, reporter.uuid);
        // server.url("") ends in a slash; stripping it makes the recorded paths come out as
        // /report_metric.
        reporter.setBaseUrl(server.url("").toString().replaceAll("/$", ""));
        reporter.start();

        // takeRequest waits up to the timeout and returns null if nothing arrives; the boot post
        // must come first.
        RecordedRequest boot = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/report_metric", boot.getPath());
        JSONObject bootBody = body(boot);
        assertEquals("lebwebrtc_client_boot", bootBody.getString("metric"));
        assertEquals(1280, bootBody.getInt("video_width"));
        assertEquals(uuid, bootBody.getString("uuid"));
        assertEquals("Android", bootBody.getString("platform"));

        RecordedRequest bulk = server.takeRequest(15, TimeUnit.SECONDS);
        assertEquals("/report_metric_bulk", bulk.getPath());
        JSONObject bulkBody = body(bulk);
        assertEquals("lebwebrtc_client_stats", bulkBody.getString("metric"));
        JSONObject sample = bulkBody.getJSONArray("bulk").getJSONObject(0);
        assertEquals(25, sample.getInt("video_dec_fps"));
        assertEquals(40, sample.getInt("rtt"));

        // A failed-playback end is posted as end_state 2 and still carries stats such as rtt.
        reporter.reportEnd(WebRtcStatsReporter.EndState.END_BY_PLAYBACK_FAILED);
        JSONObject end = body(server.takeRequest(5, TimeUnit.SECONDS));
        assertEquals("lebwebrtc_client_end", end.getString("metric"));
        assertEquals(2, end.getInt("end_state"));
        assertTrue(end.has("rtt"));

        reporter.stop();
        // Three quiet seconds after stop() give null, proving no further post was sent.
        assertNull(server.takeRequest(3, TimeUnit.SECONDS));
        // A reporter with a null source still reads back the same stored uuid.
        assertEquals(uuid, new WebRtcStatsReporter(context, null).uuid);
    }
}
