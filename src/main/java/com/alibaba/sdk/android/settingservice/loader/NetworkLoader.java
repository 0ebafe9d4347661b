/*
 * Fetches service configurations from a remote settings endpoint with one signed JSON POST per
 * load call that has a non-null context. load opens the connection, writes the body from
 * buildBody, and on HTTP 200 reads the whole reply and hands it to parseConfigs, which turns each
 * appConf entry into a ServiceConfig stamped with the fetch time. Protocol, host and sdkVersion
 * default to HTTPS, a fixed host and an empty string, and the setters must be called before load
 * for their values to reach the request. Failures are logged and return null.
 */
package com.alibaba.sdk.android.settingservice.loader;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.sdk.android.logger.ILog;
import com.alibaba.sdk.android.settingservice.SettingServiceLog;
import com.alibaba.sdk.android.settingservice.model.ServiceConfig;
import com.alibaba.sdk.android.settingservice.util.SignUtil;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkLoader extends BaseLoader {

    private static final ILog log = SettingServiceLog.getLogger("NetworkLoader");

    private String protocol = "https://";
    private String host = "setting-emas.aliyuncs.com";
    private String sdkVersion = "";

    public NetworkLoader(String appId, String sdkId) {
        super(appId, sdkId);
    }

    /**
     * Any failure, such as the package not being found, is logged and yields an empty string,
     * which then goes into both the signed text and the body.
     */
    private String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            log.w("getAppVersion failed.", e);
            return "";
        }
    }

    /**
     * Joins names with commas and no trailing separator, e.g. {"a","b"} gives "a,b"; order follows
     * the set's iterator. A null set throws here, and load's Throwable handler turns that into
     * null.
     */
    private String joinServices(Set<String> services) {
        StringBuilder builder = new StringBuilder();
        int count = 0;
        Iterator<String> iterator = services.iterator();

        while (iterator.hasNext()) {
            String service = iterator.next();
            builder.append(service);
            ++count;
            if (count != services.size()) {
                builder.append(',');
            }
        }

        return builder.toString();
    }

    private void closeSafely(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                log.w("closeSafely failed.", e);
            }

        }
    }

    private String buildBody(Context context, Set<String> services) {
        String appVersion = this.getAppVersion(context);
        long timestamp = System.currentTimeMillis();
        String serviceList = this.joinServices(services);
        // The signed text repeats the body fields as key=value pairs joined by &, in the same
        // alphabetical key order as the body below, with appId suffixed by @android; the timestamp
        // and app version are computed once and reused, so the sign matches the body.
        String sign = SignUtil.sign("appId=" + this.appId + "@" + "android" + "&appVersion=" + appVersion + "&osType=" + "ANDROID" + "&osVersion=" + Build.VERSION.SDK_INT + "&sdkId=" + this.sdkId + "&sdkVersion=" + this.sdkVersion + "&service=" + serviceList + "&timestamp=" + timestamp, this.appSecret);

        try {
            JSONObject body = new JSONObject();
            body.put("appId", this.appId + "@" + "android");
            body.put("appVersion", appVersion);
            body.put("osType", "ANDROID");
            body.put("osVersion", Build.VERSION.SDK_INT);
            body.put("sdkId", this.sdkId);
            body.put("sdkVersion", this.sdkVersion);
            body.put("service", serviceList);
            body.put("timestamp", timestamp);
            body.put("sign", sign);
            return body.toString();
        } catch (JSONException e) {
            log.w("getBody failed.", e);
            return "";
        }
    }

    private Map<String, ServiceConfig> parseConfigs(String response) throws JSONException {
        JSONObject root = new JSONObject(response);
        // getJSONObject and getJSONArray throw when data or appConf is missing, so such a reply
        // ends as a JSONException in load and a null result.
        JSONObject data = root.getJSONObject("data");
        JSONArray appConf = data.getJSONArray("appConf");
        long now = System.currentTimeMillis();
        Map<String, ServiceConfig> configs = new HashMap<>();

        for (int i = 0; i != appConf.length(); ++i) {
            JSONObject item = appConf.getJSONObject(i);
            String service = item.optString("service");
            JSONObject conf = item.optJSONObject("conf");
            // Entries without a service name, or with a missing or empty conf object, are skipped;
            // a repeated service name keeps the last entry.
            if (!TextUtils.isEmpty(service) && conf != null && conf.length() > 0) {
                ServiceConfig config = new ServiceConfig(service, 2);
                // ttl is delivered in seconds
                config.ttl = item.optLong("ttl") * 1000L;
                config.conf = conf;
                // All entries share one fetchTime taken before the loop, in milliseconds like ttl;
                // e.g. a ttl of 300 is stored as 300000.
                config.fetchTime = now;
                configs.put(service, config);
            }
        }

        return configs;
    }

    @Override
    public Map<String, ServiceConfig> load(Context context, Set<String> services) {
        if (context == null) {
            return null;
        } else {
            HttpURLConnection connection = null;
            DataOutputStream stream = null;
            BufferedReader reader = null;

            // Every failure path uses break failed, which skips return result and falls through to
            // return null after the finally block has closed the reader, the stream and the
            // connection.
            failed:
            {
                Map<String, ServiceConfig> result;
                try {
                    connection = (HttpURLConnection) (new URL(this.protocol + this.host + "/api/v1/config")).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setUseCaches(false);
                    connection.setInstanceFollowRedirects(true);
                    // Connect and read each wait at most 20 seconds before throwing, and the
                    // IOException handler turns that into null.
                    connection.setConnectTimeout(20000);
                    connection.setReadTimeout(20000);
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.connect();
                    stream = new DataOutputStream(connection.getOutputStream());
                    stream.write(this.buildBody(context, services).getBytes("UTF-8"));
                    stream.flush();
                    // Any status other than 200, including other 2xx codes, returns null without
                    // reading the body.
                    if (connection.getResponseCode() != 200) {
                        log.d("code: " + connection.getResponseCode());
                        break failed;
                    }

                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                    StringBuilder builder = new StringBuilder();

                    String line;
                    // readLine strips line breaks, so a multi-line reply is joined into one string
                    // before JSON parsing.
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                    }

                    result = this.parseConfigs(builder.toString());
                } catch (MalformedURLException e) {
                    log.w("query failed", e);
                    break failed;
                } catch (IOException e) {
                    log.w("query failed", e);
                    break failed;
                } catch (JSONException e) {
                    log.w("query failed", e);
                    break failed;
                } catch (Throwable e) {
                    log.w("query failed", e);
                    break failed;
                } finally {
                    this.closeSafely(reader);
                    this.closeSafely(stream);
                    if (connection != null) {
                        connection.disconnect();
                    }

                }

                return result;
            }
            return null;
        }
    }

    public void setUseHttp(boolean useHttp) {
        this.protocol = useHttp ? "http://" : "https://";
    }

    public void setSdkVersion(String sdkVersion) {
        // Null or empty values are ignored and the previous version is kept; it starts as an empty
        // string.
        if (!TextUtils.isEmpty(sdkVersion)) {
            this.sdkVersion = sdkVersion;
        }
    }

    public void setHost(String host) {
        this.host = host;
    }
}
