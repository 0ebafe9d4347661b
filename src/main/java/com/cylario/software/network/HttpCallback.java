package com.cylario.software.network;

import android.content.Context;

import java.io.IOException;

/**
 * Result handler that also carries a Context, used to start the login screen when the session has
 * expired.
 */
public abstract class HttpCallback {
    abstract public void onSuccess(okhttp3.e_2 call, String response) throws IOException;

    abstract public void onFailure(okhttp3.e_2 call, Exception e);

    private Context context;

    public Context getContext() {
        return context;
    }

    public HttpCallback(Context context){
        this.context = context;
    }
}
