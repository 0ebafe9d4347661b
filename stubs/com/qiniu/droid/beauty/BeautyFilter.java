/*
 * Stand-in for the beauty filter (com.qiniu.droid.beauty.BeautyFilter), a GL renderer from a library
 * no registry here serves: it keeps its setting and size; it draws nothing.
 */
package com.qiniu.droid.beauty;

import android.content.Context;

public class BeautyFilter {
    private boolean enabled;
    private float smoothing;
    private float whitening;
    private float redden;
    private int width;
    private int height;

    public void reset() {
        smoothing = 0;
        whitening = 0;
        redden = 0;
    }

    public void init(Context context, String config, int flags) {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void resize(Context context, int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Would draw the input texture, filtered, into the output texture. */
    public void process(int textureIn, int width, int height, int textureOut) {
    }

    public void setSmoothing(float smoothing) {
        this.smoothing = smoothing;
    }

    public void setWhitening(float whitening) {
        this.whitening = whitening;
    }

    public void setRedden(float redden) {
        this.redden = redden;
    }
}
