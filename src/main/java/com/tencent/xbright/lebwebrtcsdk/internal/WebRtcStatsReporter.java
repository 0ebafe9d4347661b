/*
 * Collects WebRTC playback statistics from a caller-supplied source and uploads them as JSON to a
 * metrics endpoint. After start(), one worker thread samples the source every 2 seconds into a
 * shared JSON array, and every 10 seconds it posts that array as one bulk report and clears it.
 * The first sample taken during active playback also sends a one-time boot report with
 * first-packet and first-frame delays plus device details. reportEnd() queues a final report on
 * the same worker, so it belongs after start() and before stop(). Each report carries an
 * identifier kept in the app's default SharedPreferences, so it stays the same across app
 * restarts.
 */
package com.tencent.xbright.lebwebrtcsdk.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.tencent.xbright.lebwebrtcsdk.LEBWebRTCStatsReport;

import java.io.InputStream;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.twebrtc.Logging;

public class WebRtcStatsReporter {
    public static final String TAG = "LEBWebRTCReporter";
    public static final boolean DEBUG_ENABLED = false;
    public static final long STATS_INTERVAL_SECONDS = 2;
    public static final long BULK_INTERVAL_SECONDS = 10;
    public static final String UUID_PREF_KEY = "lebwebrtc_uuid";

    /**
     * Host root for both endpoints; bulkUrl and reportUrl are built from it only here and in
     * setBaseUrl, so assigning baseUrl directly leaves them pointing at the old host.
     */
    public String baseUrl = "https://metrics.example";
    public String bulkUrl = baseUrl + BULK_PATH;
    public String reportUrl = baseUrl + REPORT_PATH;
    public static final String BULK_PATH = "/report_metric_bulk";
    public static final String REPORT_PATH = "/report_metric";
    public static final String METRIC_BOOT = "lebwebrtc_client_boot";
    public static final String METRIC_STATS = "lebwebrtc_client_stats";
    public static final String METRIC_END = "lebwebrtc_client_end";

    /**
     * Polled from the worker thread for playback state and the latest stats snapshot; a null
     * snapshot is skipped rather than reported.
     */
    public final StatsSource statsSource;

    /**
     * Created lazily by start() with a single thread, so collectStats, reportStats and the end
     * report never run at the same time and can share pendingStats without locking.
     */
    public ScheduledExecutorService executor;
    /**
     * Samples gathered since the last bulk upload; null means nothing is waiting, and it is
     * created again on the next collected sample.
     */
    public JSONArray pendingStats;
    public String uuid;
    /**
     * Cleared after the first boot report, so each reporter instance sends at most one boot report
     * no matter how many samples follow.
     */
    public boolean bootPending = true;


    /**
     * The numeric code, not the name, is what the end report sends as end_state.
     */
    public enum EndState {
        END_BY_NORMAL_EXIT(0),
        // Launch failed; the end report carries no playback stats
        END_BY_START_FAILED(1),
        END_BY_PLAYBACK_FAILED(2);

        public final int code;

        private EndState(int value) {
            code = value;
        }

        public int getCode() {
            return code;
        }

    }

    /**
     * Supplies data to the reporter; both methods are called from the reporter's worker thread,
     * and also from whichever thread calls reportEnd.
     */
    public interface StatsSource {
        LEBWebRTCStatsReport getReport();

        boolean isPlaybackActive();
    }

    /**
     * The early return only matters on a repeat call; from the constructor uuid is still null, so
     * the lookup always runs.
     */
    private void initUuid(Context context) {
        if (uuid != null && !uuid.isEmpty()) {
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String val = prefs.getString(UUID_PREF_KEY, null);
        // A missing or empty stored value is replaced with a fresh random UUID, and apply() saves
        // it in the background so later launches read the same id.
        if (null == val || val.isEmpty()) {
            val = java.util.UUID.randomUUID().toString();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(UUID_PREF_KEY, val);
            editor.apply();
        }
        uuid = val;
        Logging.w(TAG, "uuid: " + uuid);
    }

    public WebRtcStatsReporter(Context context, @NonNull StatsSource statsSource) {
        initUuid(context);
        this.statsSource = statsSource;
    }

    /**
     * Builds the boot metric from the first usable snapshot; any failure while building or
     * uploading is logged and swallowed, so collectStats still goes on to record the regular
     * sample.
     */
    private void reportStartPlayback(@NonNull LEBWebRTCStatsReport stats) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("metric", METRIC_BOOT);
            obj.put("timestamp", System.currentTimeMillis());
            obj.put("uuid", uuid);
            // Keys are appended in place; if one put fails inside the helper, the object keeps the
            // keys already added and is still uploaded.
            addStartPlaybackStats(obj, stats);
            addDeviceInfo(obj);

            String val = obj.toString();
            byte[] data = val.getBytes();

            ReportUploader.upload(reportUrl, data, new ReportUploader.Callback() {
                @Override
                public void onReportDone(InputStream inputStream) {

                }
            });
        } catch (Exception e) {
            Logging.e(TAG, "reportStartPlayback, " + e.toString());
        }
    }

    /**
     * Sends to the single-report endpoint; the response stream handed to the callback is not read.
     */
    private void sendSingleReport(JSONObject report) {
        byte[] data = report.toString().getBytes();
        ReportUploader.upload(reportUrl, data, new ReportUploader.Callback() {
            @Override
            public void onReportDone(InputStream inputStream) {
            }
        });
    }

    private void addDeviceInfo(JSONObject obj) throws JSONException {
        obj.put("platform", "Android");
        obj.put("android_sdk", Build.VERSION.SDK_INT);
        obj.put("release", Build.VERSION.RELEASE);
        obj.put("brand", Build.BRAND);
        obj.put("device", Build.DEVICE);
        obj.put("id", Build.ID);
        obj.put("hardware", Build.HARDWARE);
        obj.put("manufacture", Build.MANUFACTURER);
        obj.put("model", Build.MODEL);
        obj.put("product", Build.PRODUCT);
    }

    /**
     * Runs every STATS_INTERVAL_SECONDS while playback is active, so a 10-second bulk window
     * usually holds about five samples.
     */
    private void collectStats() {
        if (!statsSource.isPlaybackActive()) {
            return;
        }
        LEBWebRTCStatsReport report = statsSource.getReport();
        if (report == null) {
            return;
        }
        // The boot report is sent before the first regular sample, using the same snapshot.
        if (bootPending) {
            reportStartPlayback(report);
            bootPending = false;
        }
        try {
            JSONObject stats = new JSONObject();
            stats.put("timestamp", System.currentTimeMillis());
            stats.put("uuid", uuid);

            stats.put("video_dec_fps", Math.round(report.mVideoDecodeFps));
            stats.put("video_dec_avg_fps", Math.round(report.mVideoDecoderAvgFps));
            stats.put("video_render_fps", Math.round(report.mVideoRenderFps));
            stats.put("video_render_received", report.mVideoRenderReceived);
            stats.put("video_render_dropped", report.mVideoRenderDropped);
            stats.put("totalFrozenTime", report.mTotalFrozenTimeMs);
            // Sent as a rounded per-mille integer, for example a rate of 0.0234 becomes 23.4 and
            // is rounded to 23.
            stats.put("frozenRate_1e3", Math.round(report.mFrozenRate * 1000.0));
            stats.put("video_bitrate", report.mVideoBitrate);
            stats.put("video_frame_decoded", report.mFramesDecoded);
            stats.put("video_frame_dropped", report.mFramesDropped);
            stats.put("video_frame_received", report.mFramesReceived);

            stats.put("video_pkt_lost", report.mVideoPacketsLost);
            stats.put("video_pkt_received", report.mVideoPacketsReceived);
            stats.put("video_delay", report.mVideoDelayMs);
            stats.put("video_jitter_delay", report.mVideoJitterBufferDelayMs);
            stats.put("video_nack", report.mVideoNacksSent);

            stats.put("audio_pkt_lost", report.mAudioPacketsLost);
            stats.put("audio_pkt_received", report.mAudioPacketsReceived);
            stats.put("audio_bitrate", report.mAudioBitrate);
            stats.put("audio_delay", report.mAudioDelayMs);
            stats.put("audio_jitter_delay", report.mAudioJitterBufferDelayMs);
            stats.put("audio_nack", report.mAudioNacksSent);

            stats.put("rtt", report.mRTT);
            stats.put("avg_bitrate", report.mAverageBitRate);
            stats.put("playback_time", report.mPlayTimeMs);

            // The array is made only when a sample exists, which lets reportStats treat null as
            // nothing to send.
            if (pendingStats == null) {
                pendingStats = new JSONArray();
            }
            pendingStats.put(stats);
        } catch (Exception e) {
            Logging.e(TAG, "collect stats failed" + e.toString());
        }

    }

    /**
     * Runs every BULK_INTERVAL_SECONDS and sends all queued samples under one metric name in a
     * "bulk" array.
     */
    private void reportStats() {
        try {
            if (pendingStats == null) {
                return;
            }

            JSONObject bulk = new JSONObject();
            bulk.put("metric", METRIC_STATS);
            bulk.put("bulk", pendingStats);
            // The queue is detached before the upload, so samples collected afterwards start a new
            // array, and a failed upload does not resend these.
            pendingStats = null;

            String val = bulk.toString();
            byte[] data = val.getBytes();

            ReportUploader.upload(bulkUrl, data, new ReportUploader.Callback() {
                @Override
                public void onReportDone(InputStream inputStream) {

                }
            });
        } catch (Exception e) {
            Logging.e(TAG, "reportStats, " + e.toString());
        }
    }

    /**
     * Both tasks first run one interval after this call, so the earliest sample comes after 2
     * seconds and the earliest bulk upload after 10.
     */
    public void start() {
        if (executor == null) {
            executor = Executors.newScheduledThreadPool(1);
        }
        executor.scheduleAtFixedRate(
                this::reportStats, BULK_INTERVAL_SECONDS, BULK_INTERVAL_SECONDS, TimeUnit.SECONDS);
        executor.scheduleAtFixedRate(
                this::collectStats, STATS_INTERVAL_SECONDS, STATS_INTERVAL_SECONDS, TimeUnit.SECONDS);
    }

    /**
     * Needs the executor from start() and one not yet shut down by stop(); otherwise execute
     * throws, the catch logs it and no end report goes out.
     */
    public void reportEnd(EndState state) {
        Logging.d(TAG, "reportEnd, " + state.name());
        try {
            JSONObject obj = new JSONObject();
            obj.put("metric", METRIC_END);
            obj.put("timestamp", System.currentTimeMillis());
            obj.put("uuid", uuid);
            obj.put("end_state", state.getCode());

            addDeviceInfo(obj);

            // A failed start sends only identity and device fields, and stats are added only while
            // the source still reports active playback.
            if (state != EndState.END_BY_START_FAILED
                    && statsSource.isPlaybackActive()) {
                LEBWebRTCStatsReport report = statsSource.getReport();
                if (report != null) {
                    obj.put("video_dec_fps", Math.round(report.mVideoDecodeFps));
                    obj.put("video_dec_avg_fps", Math.round(report.mVideoDecoderAvgFps));
                    obj.put("video_render_fps", Math.round(report.mVideoRenderFps));
                    obj.put("video_render_received", report.mVideoRenderReceived);
                    obj.put("video_render_dropped", report.mVideoRenderDropped);
                    obj.put("totalFrozenTime", report.mTotalFrozenTimeMs);
                    obj.put("frozenRate_1e3", Math.round(report.mFrozenRate * 1000.0));
                    obj.put("video_bitrate", report.mVideoBitrate);
                    obj.put("video_frame_decoded", report.mFramesDecoded);
                    obj.put("video_frame_dropped", report.mFramesDropped);
                    obj.put("video_frame_received", report.mFramesReceived);

                    obj.put("video_pkt_lost", report.mVideoPacketsLost);
                    obj.put("video_pkt_received", report.mVideoPacketsReceived);
                    obj.put("video_delay", report.mVideoDelayMs);
                    obj.put("video_jitter_delay", report.mVideoJitterBufferDelayMs);
                    obj.put("video_nack", report.mVideoNacksSent);

                    obj.put("audio_pkt_lost", report.mAudioPacketsLost);
                    obj.put("audio_pkt_received", report.mAudioPacketsReceived);
                    obj.put("audio_bitrate", report.mAudioBitrate);
                    obj.put("audio_delay", report.mAudioDelayMs);
                    obj.put("audio_jitter_delay", report.mAudioJitterBufferDelayMs);
                    obj.put("audio_nack", report.mAudioNacksSent);

                    obj.put("rtt", report.mRTT);
                    obj.put("avg_bitrate", report.mAverageBitRate);
                    obj.put("playback_time", report.mPlayTimeMs);
                }
            }
            // The JSON is built on the caller's thread, but the upload runs on the worker, after
            // any task that is already running there.
            executor.execute(() -> sendSingleReport(obj));
        } catch (Exception e) {
            Logging.e(TAG, "reportEnd, " + e.toString());
        }
    }

    public void setBaseUrl(@NonNull String url){
        baseUrl = url;
        bulkUrl = baseUrl + BULK_PATH;
        reportUrl = baseUrl + REPORT_PATH;
    }

    /**
     * Adds the start-up fields only; a JSONException is logged here and not passed up, so the
     * caller never sees it.
     */
    public void addStartPlaybackStats(JSONObject obj, LEBWebRTCStatsReport report) {
        try {


            obj.put("video_width", report.mFrameWidth);
            obj.put("video_height", report.mFrameHeight);
            obj.put("video_first_pkt_delay", report.mFirstVideoPacketDelayMs);
            obj.put("video_first_frame_delay", report.mFirstFrameRenderDelayMs);
            obj.put("audio_first_pkt_delay", report.mFirstAudioPacketDelayMs);
        } catch (JSONException e) {
            Logging.e(TAG, "startPlaybackStats, " + e.toString());
        }
    }

    /**
     * shutdown() lets a task that is already running finish, while the periodic collect and bulk
     * tasks stop under the default executor policy; later scheduling or reportEnd calls are then
     * rejected.
     */
    public void stop() {
        try {
            if (executor != null) {
                executor.shutdown();
            }
        } catch (Exception e) {
            Logging.e(TAG, "stop got an exception" +  e.toString());
        }
    }
}
