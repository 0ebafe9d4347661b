/*
 * Static OkHttp helpers that send form POST, PUT and DELETE requests and query-string GET
 * requests, all through one shared client with a per-host cookie store. Except for
 * getJsonWithoutAuth and the refresh calls, each request carries the current User's Authorization
 * value, or "-1" when no user is set, and replies arrive on OkHttp's worker threads. POST, PUT and
 * authenticated GET replies go through handleResponse, while DELETE checks its own reply. Both
 * hand a body whose code is 303001 to a refresh method, which posts the stored refresh token,
 * replaces the User and repeats the original call. If the refresh is refused with 303001, the
 * login screen is opened through the main-thread handler.
 */
package com.cylario.software.network;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.cylario.software.activity.NewLoginActivity;
import com.cylario.software.entity.User;
import com.cylario.software.utils.ApiUrls;
import com.cylario.software.utils.SpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClient {

    /**
     * Posts UI work to the main looper, because OkHttp delivers responses on its own worker
     * threads, where the toast and startActivity below are not run directly.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Shared by every helper here, so all requests use the same timeouts (10 s connect, 20 s
     * read), the same connection pool and the same cookie store.
     */
    public static OkHttpClient client = new OkHttpClient
            .Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .cookieJar(new CookieJar() {
                // Cookies are kept in memory only and keyed by host name alone. The store is a
                // ConcurrentHashMap because several calls can save and load at once on OkHttp's
                // threads.
                private final Map<String, List<Cookie>> cookieStore = new ConcurrentHashMap<>();

                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    // Each save replaces the host's earlier list instead of merging with it, and
                    // path, expiry and domain rules are not checked here.
                    cookieStore.put(url.host(), cookies);
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {

                    List<Cookie> cookies = cookieStore.get(url.host());
                    // A host with nothing stored gets an empty list, not null.
                    return cookies != null ? cookies : new ArrayList<Cookie>();
                }
            })
            .build();

    /**
     * Sends params as form fields and drops entries with null values. Null or empty params give an
     * empty form.
     */
    public static void postJson(final String url, final Map<String, String> params, final HttpCallback callback) {

        FormBody.Builder builder = new FormBody.Builder();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        FormBody body = builder.build();
        Request request;
        // User.getInstance() is read when the request is built, so a retry after a token refresh
        // picks up the new Authorization value.
        if (User.getInstance() == null) {
            //未登录
            request = new Request.Builder().url(url).addHeader("Content-Type", "application/json").addHeader("Authorization", "-1").post(body).build();

        } else {
            request = new Request.Builder().url(url).addHeader("Content-Type", "application/json").addHeader("Authorization", User.getInstance().getAuthorization()).post(body).build();
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors such as timeouts go straight to the callback, with no refresh or
                // retry.
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response goes through handleResponse, so an expired token is followed by a
                // refresh and a repeat of this POST.
                handleResponse(url, params, call, response, callback);
            }
        });

    }

    public static void putJson(final String url, final Map<String, String> params, final HttpCallback callback) {

        FormBody.Builder builder = new FormBody.Builder();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        FormBody body = builder.build();
        Request request;
        if (User.getInstance() == null) {
            // Same as postJson but sends the form body as PUT; the token-expiry retry repeats the
            // PUT.
            request = new Request.Builder().url(url).addHeader("Content-Type", "application/json").addHeader("Authorization", "-1").put(body).build();

        } else {
            request = new Request.Builder().url(url).addHeader("Content-Type", "application/json").addHeader("Authorization", User.getInstance().getAuthorization()).put(body).build();
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // handleResponse passes the call's method, "PUT", on to refreshTokenAndRetry,
                // which then calls putJson again.
                handleResponse(url, params, call, response, callback);
            }
        });

    }

    /**
     * DELETE with the same form body as postJson. Its reply is checked here rather than in
     * handleResponse, and an expired token goes to refreshTokenAndRetryDelete.
     */
    public static void deleteJson(final String url, final Map<String, String> params, final HttpCallback callback) {

        FormBody.Builder builder = new FormBody.Builder();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        FormBody body = builder.build();
        Request request;
        if (User.getInstance() == null) {
            request = new Request.Builder().url(url).addHeader("Content-Type", "application/json").addHeader("Authorization", "-1").delete(body).build();

        } else {
            request = new Request.Builder().url(url).addHeader("Content-Type", "application/json").addHeader("Authorization", User.getInstance().getAuthorization()).delete(body).build();
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Any HTTP status whose body carries 303001 is retried; another error status
                    // fails.
                    String responseInfo = response.body().string();
                    // The body is read before the status is checked. OkHttp's string() can be
                    // called only once, so the same text is passed on to onSuccess.
                    JSONObject obj = JSONObject.parseObject(responseInfo);
                    if (obj != null && obj.getIntValue("code") == 303001) {
                        // token过期，刷新token在重新请求
                        refreshTokenAndRetryDelete(url, params, callback);
                    } else if (!response.isSuccessful()) {
                        // Any status outside 200–299 whose body lacks code 303001 fails here with
                        // the status number in the message, e.g. "502，服务器错误".
                        callback.onFailure(call, new Exception(response.code() + "，服务器错误"));
                    } else {
                        callback.onSuccess(call, responseInfo);
                    }

                } catch (Exception e) {
                    // A parse error, or an exception thrown by onSuccess itself, ends in
                    // onFailure.
                    callback.onFailure(call, e);
                }
            }
        });
    }

    /**
     * Builds the query string from params, sends a GET with the Authorization header and hands the
     * reply to handleResponse.
     */
    public static void getJson(String address, Map<String, String> params, final HttpCallback callback) {


        String url = address;
        if (params != null && params.size() > 0) {
            // Keys and values are URL-encoded into the query, so a value holding & or = stays one
            // value.
            url = address + "?";
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    url += (Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue()));
                    url += "&";
                }
            }
        }
        Request request;
        // Example: address ".../list" with {page:"1", q:"a b"} becomes ".../list?page=1&q=a%20b"
        // (in the map's iteration order) once the trailing & is cut. If every value is null, the
        // URL ends in a bare "?".
        if (url.endsWith("&")) {
            url = url.substring(0, url.length() - 1);
        }
        if (User.getInstance() == null) {

            request = new Request.Builder().url(url).addHeader("Authorization", "-1").get().build();

        } else {
            request = new Request.Builder().url(url).addHeader("Authorization", User.getInstance().getAuthorization()).get().build();
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The original address and params are passed, not the built url, so a retry
                // through getJson builds the query once instead of appending it to a URL that
                // already has one.
                handleResponse(address, params, call, response, callback);
            }
        });
    }

    /**
     * Same query building as getJson, but with no Authorization header and no token refresh; any
     * HTTP status is accepted.
     */
    public static void getJsonWithoutAuth(String address, Map<String, String> params, final HttpCallback callback) {
        String url = address;
        if (params != null && params.size() > 0) {
            url = address + "?";
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    url += (Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue()));
                    url += "&";
                }
            }
        }
        Request request;
        if (url.endsWith("&")) {
            url = url.substring(0, url.length() - 1);
        }

        request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String responseInfo = response.body().string();
                    // The parsed value is discarded. This call only makes a body that fastjson
                    // cannot parse as an object end in onFailure instead of onSuccess.
                    JSONObject.parseObject(responseInfo);
                    callback.onSuccess(call, responseInfo);
                } catch (Exception e) {
                    callback.onFailure(call, e);
                }
            }
        });
    }

    //刷新token,并再次请求api
    public static void refreshTokenAndRetryDelete(final String url, final Map<String, String> params, final HttpCallback callback) {
        // Called by deleteJson. It requires a current User, whose refresh token is posted as the
        // only form field.
        String refreshUrl = ApiUrls.BASE_URL + ApiUrls.refreshTokenPath;

        Map<String, String> refreshParams = new HashMap<>();
        refreshParams.put("refresh_token", User.getInstance().getRefresh_token());

        FormBody.Builder builder = new FormBody.Builder();
        // The map always has one entry, so this check always passes; a null refresh token is
        // skipped and the form is sent empty.
        if (refreshParams.size() > 0) {
            for (Map.Entry<String, String> entry : refreshParams.entrySet()) {
                if (entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        FormBody body = builder.build();
        Request request;

        // No Authorization header is sent; the refresh token in the body is the only credential.
        request = new Request.Builder().url(refreshUrl).addHeader("Content-Type", "application/json").post(body).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String responseInfo = response.body().string();
                    JSONObject obj = JSONObject.parseObject(responseInfo);
                    if (obj != null && obj.getIntValue("code") == 100000) {
                        // 刷新token成功
                        User user = JSONObject.parseObject(obj.getJSONObject("data").toJSONString(), User.class);
                        // The old refresh token and login type are copied across before
                        // setInstance replaces the current user, because User.getInstance()
                        // returns the new user afterwards.
                        user.setRefresh_token(User.getInstance().getRefresh_token());
                        user.setLogin_type(User.getInstance().getLogin_type());
                        // setInstance must come before the retry, because deleteJson reads its
                        // Authorization value from User.getInstance() when it builds the request.
                        User.setInstance(user);
                        SpUtils.saveUser(user);
                        // 重新发送请求
                        HttpClient.deleteJson(url, params, callback);
                    } else if (obj != null && obj.getIntValue("code") == 303001) {
                        // token过期，指导登录
                        // 弹框，登录
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show("您的登录信息已失效，请重新登录");

                                Intent intent = new Intent(callback.getContext(), NewLoginActivity.class);
                                // The Context may not be an Activity, which needs a new task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // In this branch the caller's callback receives neither onSuccess
                                // nor onFailure; the user is sent to NewLoginActivity instead.
                                callback.getContext().startActivity(intent);

                            }
                        });
                    } else {
                        // Any other refresh reply is a failure of the request.
                        callback.onFailure(call, new Exception(responseInfo));
                    }

                } catch (Exception e) {
                    // This also catches a reply with code 100000 but no data object, which fails
                    // in getJSONObject or toJSONString.
                    callback.onFailure(call, e);
                }
            }
        });

    }

    /**
     * Same as refreshTokenAndRetryDelete but repeats the request with its own method (GET, POST or
     * PUT), and clears the stored user when the refresh does not succeed.
     */
    public static void refreshTokenAndRetry(final String url, final Map<String, String> params, final HttpCallback callback, final String method) {
        // Called by handleResponse with the failed call's method. The refresh request itself is
        // built exactly as in refreshTokenAndRetryDelete.
        String refreshUrl = ApiUrls.BASE_URL + ApiUrls.refreshTokenPath;

        Map<String, String> refreshParams = new HashMap<>();
        refreshParams.put("refresh_token", User.getInstance().getRefresh_token());

        FormBody.Builder builder = new FormBody.Builder();
        if (refreshParams.size() > 0) {
            for (Map.Entry<String, String> entry : refreshParams.entrySet()) {
                if (entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        FormBody body = builder.build();
        Request request;

        request = new Request.Builder().url(refreshUrl).addHeader("Content-Type", "application/json").post(body).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String responseInfo = response.body().string();
                    JSONObject obj = JSONObject.parseObject(responseInfo);
                    if (obj != null && obj.getIntValue("code") == 100000) {
                        // 刷新token成功
                        User user = JSONObject.parseObject(obj.getJSONObject("data").toJSONString(), User.class);
                        user.setRefresh_token(User.getInstance().getRefresh_token());
                        user.setLogin_type(User.getInstance().getLogin_type());
                        // Example: a POST whose 200 reply carries code 303001 arrives here with
                        // method "POST". After this line, postJson sends it again with the new
                        // Authorization value.
                        User.setInstance(user);
                        SpUtils.saveUser(user);
                        // 重新发送请求
                        if ("POST".equals(method)) {
                            HttpClient.postJson(url, params, callback);
                        } else if ("PUT".equals(method)) {
                            HttpClient.putJson(url, params, callback);
                        } else {
                            // Any method other than POST or PUT is repeated through getJson, which
                            // rebuilds the query from params.
                            HttpClient.getJson(url, params, callback);
                        }
                    } else if (obj != null && obj.getIntValue("code") == 303001) {
                        // token过期，指导登录
                        // 弹框，登录
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show("您的登录信息已失效，请重新登录");
                                Intent intent = new Intent(callback.getContext(), NewLoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The user is cleared inside the posted Runnable, so
                                // User.getInstance() still returns the old user until the main
                                // thread runs it.
                                User.setInstance(null);
                                callback.getContext().startActivity(intent);

                            }
                        });
                    } else {
                        // Any other refresh reply logs the user out and fails the request.
                        User.setInstance(null);
                        // Unlike the 303001 branch, the user is cleared here at once on the worker
                        // thread, and no login screen is opened.
                        callback.onFailure(call, new Exception(responseInfo));
                    }

                } catch (Exception e) {
                    callback.onFailure(call, e);
                }
            }
        });
    }

    /**
     * Shared reply handling for postJson, putJson and getJson, run on an OkHttp worker thread.
     * Only status 200 has its body read; any other status, including other 2xx codes, is reported
     * through onFailure without reading the body.
     */
    public static void handleResponse(final String url, final Map<String, String> params, final Call call, final Response response, final HttpCallback callback) {
        try {
            int code = response.code();
            switch (code) {
                case 200:
                    String responseInfo = response.body().string();
                    JSONObject obj = JSONObject.parseObject(responseInfo);
                    // Expired token: refresh, then repeat the request with its method.
                    if (obj != null && obj.getIntValue("code") == 303001) {
                        // token过期，刷新token在重新请求
                        refreshTokenAndRetry(url, params, callback, call.request().method());
                    } else {
                        callback.onSuccess(call, responseInfo);
                    }
                    break;
                case 404:
                    callback.onFailure(call, new Exception("404，请求接口不存在"));
                    break;
                case 500:
                    callback.onFailure(call, new Exception("500，服务器内部错误"));
                    break;
                // Example: a 401 reply reaches this branch and fails with "401，服务器错误".
                default:
                    callback.onFailure(call, new Exception(code + "，服务器错误"));

            }
        } catch (Exception e) {
            // An exception thrown by onSuccess is caught here too, so a callback can get onFailure
            // after onSuccess has begun.
            callback.onFailure(call, e);
        } finally {
            // Closing in finally releases the connection for every status, including those whose
            // body was never read, and after any exception.
            response.close();
        }
    }
}
