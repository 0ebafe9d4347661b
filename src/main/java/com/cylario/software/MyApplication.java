package com.cylario.software;

import android.app.Application;
import android.content.Context;

import com.cylario.software.network.HttpNetworkFetcher;
import com.cylario.software.utils.ApiUrls;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.hjq.toast.ToastUtils;

public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ApiUrls.setHost(getString(R.string.api_host));
        ToastUtils.init(this);
        // Every network image goes through HttpNetworkFetcher; no native code is loaded.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setNetworkFetcher(new HttpNetworkFetcher())
                .build();
        Fresco.initialize(this, config, null, false);
    }
}
