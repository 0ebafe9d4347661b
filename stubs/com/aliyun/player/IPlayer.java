/*
 * Stand-in for the Aliyun player's IPlayer (a native player, not served here): the listener types
 * this app gives the player.
 */
package com.aliyun.player;

public interface IPlayer {
    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }
}
