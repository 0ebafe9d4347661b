/*
 * Sends one JSON POST synchronously and hands the whole reply body to the callback as an in-memory
 * stream, or null if a step throws IOException. The callback runs on the calling thread after the
 * connection is closed.
 */
package com.tencent.xbright.lebwebrtcsdk.internal;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a report body (JSON) to a URL, here on the caller's thread, and hands the reply to the
 * callback (null when the post fails).
 */
class ReportUploader {
    interface Callback {
        void onReportDone(InputStream in);
    }

    static void upload(String url, byte[] body, Callback callback) {
        HttpURLConnection connection = null;
        InputStream reply = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            // Ten seconds each for connecting and for reading.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            try (InputStream in = connection.getInputStream()) {
                // The reply is read fully into memory so the stream stays usable after disconnect.
                // An error status makes getInputStream throw, which leads to a null reply.
                reply = new ByteArrayInputStream(in.readAllBytes());
            }
        } catch (IOException e) {
            reply = null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        callback.onReportDone(reply);
    }
}
