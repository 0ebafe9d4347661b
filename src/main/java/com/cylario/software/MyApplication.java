/*
 * Holds the process-wide state shared by the screens. onCreate stores the instance for static
 * access, gives ApiUrls the host from resources, starts the toast library and initializes Fresco
 * with the app's own network fetcher. The fixed categories and the skin live here between screens.
 */
package com.cylario.software;

import android.app.Application;
import android.content.Context;

import com.cylario.software.entity.FixedCategories;
import com.cylario.software.entity.Skin;
import com.cylario.software.network.HttpNetworkFetcher;
import com.cylario.software.utils.ApiUrls;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.hjq.toast.ToastUtils;

import java.util.List;

public class MyApplication extends Application {
    /**
     * Set only in onCreate. getContext dereferences it, so it must not be called before the
     * application is created.
     */
    private static MyApplication instance;
    /**
     * Null until some caller stores the list through setFixedCategories.
     */
    private List<FixedCategories> fixedCategories;
    private Skin skin;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public List<FixedCategories> getFixedCategories() {
        return fixedCategories;
    }

    public void setFixedCategories(List<FixedCategories> fixedCategories) {
        this.fixedCategories = fixedCategories;
    }

    /**
     * The app's skin; null while the default look is used.
     */
    public Skin getSkin() {
        return skin;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so the code that runs later in this method can already reach getInstance
        // and getContext.
        instance = this;
        ApiUrls.setHost(getString(R.string.api_host));
        ToastUtils.init(this);
        // Every network image goes through HttpNetworkFetcher into Java heap buffers
        // (BUFFER_MEMORY), so no native memory chunks, nor their library, are needed.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setNetworkFetcher(new HttpNetworkFetcher())
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .build();
        // Passing null for the drawee config leaves the drawee views on Fresco's defaults. Image
        // views need this call to have run before they load.
        Fresco.initialize(this, config, null, false);
    }
}
