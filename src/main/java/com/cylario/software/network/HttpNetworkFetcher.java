/*
 * Fresco image fetcher that downloads with HttpURLConnection on its own pool of three threads and
 * adds a Referer header to each connection while RefererConfig.enabled is true. HttpURLConnection
 * does not follow redirects across protocols by itself, so a redirect that changes scheme is
 * followed by opening a new connection. Cancelling the producer context stops only downloads that
 * have not started yet.
 */
package com.cylario.software.network;

import android.net.Uri;

import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.cylario.software.utils.ApiUrls;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class HttpNetworkFetcher extends HttpUrlConnectionNetworkFetcher {

    /**
     * At most three images download at once; further tasks wait in the fixed pool's unbounded
     * queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    @Override
    public void fetch(final HttpUrlConnectionNetworkFetchState request, final NetworkFetcher.Callback callback) {

        final Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlConnection = null;
                String currentScheme = request.getUri().getScheme();
                String currentUrl = request.getUri().toString();
                int redirects = 0;
                try {

                    // Loops until a response has no Location header or points at the same scheme;
                    // a chain that keeps switching schemes fails after five hops.
                    do {
                        urlConnection = createConnection(currentUrl);
                        // getHeaderField sends the request and waits for the response headers.
                        String location = urlConnection.getHeaderField("Location");
                        String scheme = null;
                        if (location != null) {
                            scheme = Uri.parse(location).getScheme();
                        }
                        if (location == null || scheme.equals(currentScheme)) {
                            InputStream is = urlConnection.getInputStream();
                            // The -1 marks the length as unknown. The finally block disconnects
                            // only after onResponse returns, so the stream has to be read within
                            // that call.
                            callback.onResponse(is, -1);
                            break;
                        }
                        // Redirect to another scheme: follow it manually with a new connection
                        urlConnection.disconnect();
                        // The increment runs before the comparison, so five scheme-changing
                        // redirects are followed and the sixth throws.
                        if (++redirects > 5) {
                            throw new IOException("Too many redirects: " + location);
                        }
                        currentUrl = location;
                        currentScheme = scheme;
                    } while (true);
                } catch (Exception e) {
                    callback.onFailure(e);
                } finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
        });
        request.getContext().addCallbacks(
                new BaseProducerContextCallbacks() {
                    @Override
                    public void onCancellationRequested() {
                        // cancel(false) succeeds only for a task that has not started. A running
                        // download is not interrupted and still ends in onResponse or onFailure,
                        // without onCancellation.
                        if (future.cancel(false)) {
                            callback.onCancellation();
                        }
                    }
                });
    }

    protected HttpURLConnection createConnection(String url) throws IOException {
        // Letters, digits and the characters listed here stay as they are, and everything else is
        // percent-encoded, e.g. a space becomes %20. '%' is listed so already-encoded sequences
        // are not encoded twice.
        String urlStr = Uri.encode(url, "@#&=*+-_.,:!?()/~'%");
        URL requestUrl = new URL(urlStr);
        HttpURLConnection httpUrlConnection = (HttpURLConnection) requestUrl.openConnection();
        httpUrlConnection.setConnectTimeout(5000);
        httpUrlConnection.setReadTimeout(20000);
        // enabled is a mutable static flag read for each connection, so changing it affects every
        // later download from any instance.
        if (HttpNetworkFetcher.RefererConfig.enabled) {
            httpUrlConnection.setRequestProperty(
                    HttpNetworkFetcher.RefererConfig.getRefererName(), HttpNetworkFetcher.RefererConfig.getRefererValue());
        }
        return httpUrlConnection;
    }

    /**
     * The header value is read from ApiUrls.referer on each call, not once when the class loads.
     */
    public static class RefererConfig{
        public static boolean enabled = true;

        public static String getRefererValue() {
            return ApiUrls.referer;
        }

        public static String getRefererName() {
            return "Referer";
        }
    }
}
