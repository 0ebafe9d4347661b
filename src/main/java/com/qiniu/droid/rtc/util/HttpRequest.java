/*
 * Makes one blocking HTTP call with HttpURLConnection: it opens the URL, sends the optional UTF-8
 * body, gzipped when asked, and reads the whole reply as UTF-8 text. Any I/O failure or non-2xx
 * status yields null, and an opened connection is disconnected in the finally block.
 */
package com.qiniu.droid.rtc.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * One HTTP request: method, URL, body and its content type.
 */
public class HttpRequest {
    private final String method;
    private final String url;
    private final String body;
    /**
     * Default type; setContentType changes it only for calls to execute made afterwards.
     */
    private String contentType = "application/json";

    public HttpRequest(String method, String url, String body) {
        this.method = method;
        this.url = url;
        this.body = body;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Sends the request, the body gzipped when asked; the reply's text, or null when it fails or the
     * status is not 2xx.
     */
    public String execute(boolean gzip) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            // Connect and read each wait at most 10 s, so a stalled server ends in an IOException
            // and null instead of blocking.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (body != null) {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                if (gzip) {
                    ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                    // Compression is finished when try-with-resources closes the gzip stream,
                    // which is why the bytes are read only after the block.
                    try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
                        out.write(bytes);
                    }
                    bytes = zipped.toByteArray();
                }
                connection.setDoOutput(true);
                // The header is set only when a body is sent.
                connection.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
            }
            // Integer division keeps the hundreds digit: 204 gives 2 and passes, while 301 gives 3
            // and returns null.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
                return reply.toString(StandardCharsets.UTF_8.name());
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
