/*
 * Collects quality-of-service records from a consumer recorder and a task recorder, keeps them in
 * an in-memory pending list mirrored to a private file of one JSON object per line, and posts them
 * to a server. start must succeed first, since the other entry points check isEnabled, which needs
 * the context that start stores. recordItem feeds the consumer recorder; once the recorders hold
 * flushCount items, their records move into the pending list and the file is rewritten. Once the
 * pending records hold uploadThreshold items, flush uploads a snapshot on a new thread. Uploaded
 * records are then removed and the file is rewritten or deleted.
 */
package com.qiniu.droid.rtc.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qiniu.droid.rtc.util.Base64Utils;
import com.qiniu.droid.rtc.util.HttpRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.Logging;

class QosReporter {
    private final String TAG;
    private final String baseUrl;
    private final String fileName;
    private final String eventUrl;
    private final String taskUrl;
    /**
     * Combined item count of the consumer and task recorders at which their records are moved into
     * pendingData and written to the file.
     */
    private final int flushCount;
    /**
     * Total length of the items arrays across pending records at which recordItem starts an
     * upload.
     */
    private final int uploadThreshold;
    /**
     * Guards composing records into pendingData, taking the upload snapshot, and removing uploaded
     * records with the recount, so these steps do not interleave with each other.
     */
    private final Object lock = new Object();
    private static boolean enabled = true;
    /**
     * Number of items across the records in pendingData; removeUploaded recomputes it, and it is
     * set to 0 after recordItem triggers a flush.
     */
    private volatile int itemCount;
    /**
     * True from flush until its upload thread finishes; volatile because the upload thread clears
     * it.
     */
    private volatile boolean uploading = false;
    /**
     * Persistent install identifier, loaded or generated once by initSdkId and passed to both
     * recorders.
     */
    private String sdkId;
    private Context context;
    private ProducerRecorder producerRecorder;
    private ConsumerRecorder consumerRecorder;
    private TaskRecorder taskRecorder;
    private CopyOnWriteArrayList<JSONObject> pendingData;

    QosReporter(String TAG,
                String baseUrl,
                String eventUrl,
                String taskUrl,
                String fileName,
                int flushCount,
                int uploadThreshold) {
        this.TAG = TAG;
        this.baseUrl = baseUrl;
        this.eventUrl = eventUrl;
        this.taskUrl = taskUrl;
        this.fileName = fileName;
        this.flushCount = flushCount;
        this.uploadThreshold = uploadThreshold;
    }

    /**
     * Returns false, with no recorders created, when context is null or reporting is disabled. The
     * application context is kept rather than the given one, so a short-lived context is not held.
     */
    boolean start(Context context, String sessionId) {
        if (context == null) {
            Logging.e(TAG, "Error: context is null!");
            return false;
        }
        this.context = context.getApplicationContext();
        if (isEnabled()) {
            initSdkId();
            consumerRecorder = new ConsumerRecorder(this.context, sdkId, sessionId);
            taskRecorder = new TaskRecorder();
            producerRecorder = new ProducerRecorder(this.context, sdkId, sessionId);
            pendingData = new CopyOnWriteArrayList<>();
            // Replaces the empty list just created with the records left in the file, so unsent
            // records survive a restart.
            loadPending();
            return true;
        }
        return false;
    }

    void recordTrack(String traceId, String trackId, String userId) {
        if (isEnabled()) {
            consumerRecorder.setInfo(traceId, trackId, userId);
            producerRecorder.setInfo(traceId, trackId, userId);
        }
    }

    void setSessionId(String sessionId) {
        if (isEnabled()) {
            consumerRecorder.setSessionId(sessionId);
            taskRecorder.setSessionId(sessionId);
        }
    }

    /**
     * Synchronized so that recording and the threshold checks run as one step per item; the nested
     * flush call re-enters the same monitor.
     */
    synchronized void recordItem(ReportItem item) {
        if (isEnabled()) {
            consumerRecorder.record(item);
            checkThresholds();
        }
    }

    /**
     * Skipped while an upload is running; uploading is set here, before the upload thread starts,
     * so a second flush in quick succession starts none.
     */
    synchronized void flush() {
        if (isEnabled() && !uploading) {
            composeItems();
            synchronized (lock) {
                // The upload works on a copy, so records composed while the thread runs are left
                // for the next flush.
                final List<JSONObject> pending = new ArrayList<>(pendingData);
                if (pending.size() > 0) {
                    uploading = true;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                uploadPending(pending);
                            } catch (Exception e) {
                                Logging.e(TAG, e.getMessage());
                            }
                        }
                    }).start();
                }
            }
        }
    }

    /**
     * Needs both the static flag and a context from start; before start, every guarded method does
     * nothing.
     */
    private boolean isEnabled() {
        return enabled && context != null;
    }

    private void uploadPending(List<JSONObject> pendingData) {
        uploading = true;
        Logging.v(TAG, "qos session size = " + pendingData.size());
        List<JSONObject> done = new ArrayList<>();
        for (JSONObject jsonObject : pendingData) {
            if (jsonObject != null && jsonObject.length() != 0) {
                String url;
                ReportType type = getReportType(jsonObject);
                if (type == ReportType.EVENT) {
                    url = baseUrl + eventUrl;
                } else {
                    url = baseUrl + taskUrl;
                }
                String post = jsonObject.toString();
                boolean isOk = postJson(url, post);
                Logging.v(TAG, "uploadReport isOk = " + isOk + " post: " + post);
                // Stops at the first failed post, so that record and all later ones stay pending,
                // in order, for the next flush.
                if (!isOk) {
                    break;
                }
                done.add(jsonObject);
            }
        }
        // Runs even when nothing succeeded, which still rewrites the file and recounts itemCount.
        removeUploaded(done);
        uploading = false;
    }

    /**
     * Returns false without a request for an empty url or body. Otherwise success means execute
     * returned any non-null body, and that body is also checked for a new sampling interval.
     */
    private boolean postJson(String url, String data) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(data)) {
            Logging.e(TAG, "something is null!");
            return false;
        }
        HttpRequest request = new HttpRequest("POST", url, data);
        request.setContentType("application/x-gzip");
        String result = request.execute(true);
        applySampleInterval(result);
        return result != null;
    }

    /**
     * The server may send sampleInterval in seconds, which is turned into milliseconds for the
     * task recorder. For example, 30 becomes 30000 and is accepted, while 5 becomes 5000 and is
     * rejected by setIntervalMs, which keeps the old interval. A value that is not an int falls
     * back to 10 seconds, and a body that is not JSON is only logged.
     */
    private void applySampleInterval(String result) {
        if (!TextUtils.isEmpty(result) && result.contains("sampleInterval")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                int interval = jsonObject.optInt("sampleInterval", 10);
                taskRecorder.setIntervalMs(interval * 1000);
            } catch (JSONException e) {
                Logging.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Rewrites the whole file with the records still pending, or deletes the file when none
     * remain. itemCount becomes the number of items in the records still pending.
     */
    private void removeUploaded(List<JSONObject> done) {
        StringBuilder builder = new StringBuilder();
        synchronized (lock) {
            if (done != null) {
                pendingData.removeAll(done);
            }
            itemCount = 0;
            for (int i = 0; i < pendingData.size(); i++) {
                // One record per line, the layout that readFile parses back line by line.
                builder.append(pendingData.get(i).toString()).append("\n");
                try {
                    // A record without an items array adds nothing to the count; the exception is
                    // only logged.
                    itemCount += pendingData.get(i).getJSONArray("items").length();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The file is written outside the lock, from the text built under it.
        if (builder.length() > 0) {
            Logging.v(TAG, "write: " + builder.toString());
            writeFile(builder.toString());
        } else {
            deleteFile();
        }
    }

    /**
     * A record counts as an event only when its base object has qos_version. A missing base, or
     * any other base, makes it a task, which picks the task URL.
     */
    private ReportType getReportType(JSONObject jsonObject) {
        JSONObject base = jsonObject.optJSONObject("base");
        if (base == null) {
            return ReportType.TASK;
        }
        if (base.has("qos_version")) {
            return ReportType.EVENT;
        }
        return ReportType.TASK;
    }

    private synchronized void loadPending() {
        pendingData = readFile();
    }

    private synchronized void deleteFile() {
        if (fileExists()) {
            File file = new File(context.getFilesDir().getPath() + "/" + fileName);
            file.delete();
        }
    }

    /**
     * Reads filesDir/fileName as one JSON object per line. A line that fails to parse, or a read
     * error, ends reading: records before it are kept and later lines are not loaded.
     */
    private synchronized CopyOnWriteArrayList<JSONObject> readFile() {
        CopyOnWriteArrayList<JSONObject> data = new CopyOnWriteArrayList<>();
        File file = new File(context.getFilesDir().getPath() + "/" + fileName);
        if (file.exists()) {
            try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
                String receiveString;
                while ((receiveString = bufferedReader.readLine()) != null) {
                    JSONObject item = new JSONObject(receiveString);
                    data.add(item);
                }
            } catch (IOException | JSONException e) {
                Logging.e(TAG, "Error on reading json file");
            }
        }
        Logging.d(TAG, "recover data: " + data.size());
        return data;
    }

    private synchronized void writeFile(String data) {
        // Mode 0 is Context.MODE_PRIVATE, which replaces the file rather than appending, so each
        // write holds the whole pending list.
        try (OutputStreamWriter out = new OutputStreamWriter(context.openFileOutput(fileName, 0))) {
            out.write(data);
        } catch (IOException e) {
            Logging.e(TAG, "Error on saving json data");
        }
    }

    /**
     * Each recorder is reset only after a non-empty record was taken from it.
     * TaskRecorder.buildRecord hands out its own JSON object, and reset gives it a fresh one, so
     * the queued record is not changed later.
     */
    private void composeItems() {
        synchronized (lock) {
            JSONObject consumerJson = consumerRecorder.buildRecord();
            if (consumerJson != null && consumerJson.length() > 0) {
                pendingData.add(consumerJson);
                consumerRecorder.reset();
            }
            JSONObject record = taskRecorder.buildRecord();
            if (record != null && record.length() > 0) {
                pendingData.add(record);
                taskRecorder.reset();
            }
        }
        Logging.v(TAG, "composeItemData: " + pendingData);
    }

    /**
     * Example with flushCount 20 and uploadThreshold 100: when consumer and task items together
     * reach 20, their records move into pendingData and the file is rewritten, which recounts
     * itemCount. Once that count reaches 100, an upload starts.
     */
    private void checkThresholds() {
        int items = consumerRecorder.itemCount() + taskRecorder.itemCount();
        if (items >= flushCount) {
            composeItems();
            removeUploaded(null);
        }
        if (itemCount >= uploadThreshold) {
            flush();
            // Zeroed so the next item does not start another flush before removeUploaded recounts
            // after the upload.
            itemCount = 0;
        }
    }

    private boolean fileExists() {
        return new File(context.getFilesDir().getPath() + "/" + fileName).exists();
    }

    /**
     * Reads the id from the rtc_qos preferences, or creates one with Base64Utils.randomId and
     * saves it, so the same id is reused across starts. apply writes it in the background.
     */
    private void initSdkId() {
        if (TextUtils.isEmpty(sdkId)) {
            SharedPreferences preferences = context.getSharedPreferences("rtc_qos", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            String sdkId = preferences.getString("SDK_ID", null);
            if (sdkId == null) {
                sdkId = Base64Utils.randomId();
                editor.putString("SDK_ID", sdkId);
                editor.apply();
            }
            this.sdkId = sdkId;
        }
    }
}
