package com.qiniu.droid.rtc;

/**
 * The engine's settings: which camera, and the video encoding the video sources get.
 */
public class ClientConfig {
    public enum CameraFacing {
        FRONT, BACK
    }

    /**
     * Fixed at construction; the encode config's own fields stay mutable.
     */
    private final CameraFacing cameraSetting;
    private final VideoEncodeConfig videoSetting;

    public ClientConfig(CameraFacing cameraSetting, VideoEncodeConfig videoSetting) {
        this.cameraSetting = cameraSetting;
        this.videoSetting = videoSetting;
    }

    public CameraFacing getCameraSetting() {
        return cameraSetting;
    }

    public VideoEncodeConfig getVideoSetting() {
        return videoSetting;
    }
}
