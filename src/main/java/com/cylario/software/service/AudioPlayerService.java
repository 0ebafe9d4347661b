/*
 * Plays one remote stream at a time and keeps its own state beside MediaPlayer's, since
 * MediaPlayer can't be paused or started until it is prepared. Calls arrive through the Binder
 * stub or the "play" and "close" broadcasts, and all lead to play, pausePlayback or togglePause.
 * The prepared flag and state are shared between these and the player's listeners: state can say
 * playing while the stream still prepares, and onPrepared then starts it only if no pause came in
 * between.
 */
package com.cylario.software.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.cylario.software.entity.AudioInfo;

/**
 * Plays the current audio's stream with MediaPlayer. Its state, getCurrentIndex(): STATE_IDLE,
 * STATE_PLAYING (also while the stream prepares) or STATE_PAUSED.
 * As the radio page uses it: playPrevious() pauses, pause() switches between playing and paused,
 * setCurrentAudio() plays a new stream, stop() ends playback. The broadcast "play" asks for that
 * switch (receivers see the state from before it), "close" pauses.
 */
public class AudioPlayerService extends Service {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    /**
     * A main-thread handler; posting to it delays the toggle until after the current onReceive has
     * returned.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    /**
     * True only between onPrepared and the next reset; pause and start are called on the player
     * only while it is set.
     */
    private boolean prepared;
    private int state = STATE_IDLE;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("close".equals(intent.getAction())) {
                pausePlayback();
                return;
            }
            // After the other receivers, which read the state from before the switch.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    togglePause();
                }
            });
        }
    };

    private final AudioPlayer.Stub binder = new AudioPlayer.Stub() {
        @Override
        public int getCurrentIndex() {
            return state;
        }

        @Override
        public void stop() {
            // reset returns the player to its idle state but keeps the object, so play can reuse
            // it for the next stream.
            if (player != null) {
                player.reset();
            }
            prepared = false;
            state = STATE_IDLE;
        }

        @Override
        public void playPrevious() {
            pausePlayback();
        }

        @Override
        public void pause() {
            togglePause();
        }

        @Override
        public void setCurrentAudio(AudioInfo audioInfo) {
            play(audioInfo);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction("play");
        filter.addAction("close");
        registerReceiver(receiver, filter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    private void play(AudioInfo audioInfo) {
        // The player and its three listeners are made once, on the first play, and reused for
        // every later stream.
        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    // If a pause arrived while the stream prepared, state is PAUSED and the stream
                    // waits; togglePause starts it later because prepared is now true.
                    if (state == STATE_PLAYING) {
                        mp.start();
                    }
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    state = STATE_IDLE;
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    mp.reset();
                    prepared = false;
                    state = STATE_IDLE;
                    return true;
                }
            });
        }
        // setDataSource needs an idle player, so the previous stream is reset first, whether it
        // was playing, paused or finished.
        player.reset();
        prepared = false;
        try {
            player.setDataSource(audioInfo.getUrl());
            player.prepareAsync();
            // Set before preparation finishes, so a pause during preparing is recorded and
            // onPrepared knows whether to start.
            state = STATE_PLAYING;
        } catch (Exception e) {
            Log.e("AudioPlayerService", "cannot play " + audioInfo.getUrl(), e);
            player.reset();
            state = STATE_IDLE;
        }
    }

    private void pausePlayback() {
        // Does nothing when idle or already paused. Example: setCurrentAudio, then "close" before
        // preparation ends: state becomes PAUSED without touching the player, and onPrepared
        // leaves the stream stopped.
        if (state == STATE_PLAYING) {
            if (prepared) {
                player.pause();
            }
            state = STATE_PAUSED;
        }
    }

    private void togglePause() {
        if (state == STATE_PLAYING) {
            pausePlayback();
        } else if (state == STATE_PAUSED) {
            // Resuming before preparation only changes state; onPrepared will then see PLAYING and
            // start the stream.
            if (prepared) {
                player.start();
            }
            state = STATE_PLAYING;
        }
    }
}
