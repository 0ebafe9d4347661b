/*
 * Carries one beauty-filter setting as an immutable value: the constructor stores the four values
 * as given and the getters read them back unchanged.
 */
package com.qiniu.droid.rtc;

/**
 * The beauty filter's setting: on or off, smoothing (0-1), whitening and redness.
 */
public class BeautySetting {
    private final boolean enabled;
    private final float smoothing;
    private final float whitening;
    private final float redden;

    public BeautySetting(boolean enabled, float smoothing, float whitening, float redden) {
        this.enabled = enabled;
        this.smoothing = smoothing;
        this.whitening = whitening;
        this.redden = redden;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public float getSmoothing() {
        return smoothing;
    }

    public float getWhitening() {
        return whitening;
    }

    public float getRedden() {
        return redden;
    }
}
