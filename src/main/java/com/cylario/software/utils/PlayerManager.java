package com.cylario.software.utils;

import android.content.Intent;

import com.cylario.software.MyApplication;

/**
 * The app's audio playback, as other screens stop it.
 */
public class PlayerManager {
    /**
     * One eager instance, made when the class loads.
     */
    private static final PlayerManager instance = new PlayerManager();

    public static PlayerManager getInstance() {
        return instance;
    }

    /** Stops the audio service's playback ("close"). */
    public void stop() {
        // Only a receiver registered for the action "close" hears this.
        MyApplication.getContext().sendBroadcast(new Intent("close", null));
    }
}
