package com.cylario.software.network;

import android.content.Context;

import java.io.IOException;

import okhttp3.Call;

/**
 * Result handler that also carries a Context, used to start the login screen when the session has
 * expired.
 */
public abstract class HttpCallback {
    /**
     * Called by HttpClient with the response body; hands it on to onResponse unless overridden.
     */
    public void onSuccess(Call call, String response) throws IOException {
        onResponse(call, response);
    }

    public void onResponse(Call call, String response) throws IOException {
    }

    abstract public void onFailure(Call call, Exception e);

    private Context context;

    public Context getContext() {
        return context;
    }

    public HttpCallback(Context context){
        this.context = context;
    }
}
