/*
 * Plays one sound resource at a time through a static MediaPlayer shared by all SoundPlayer
 * instances. play releases any current player before creating a new one. When playback ends,
 * ClosePlayerListener calls close, which stops, releases and clears the player.
 */
package com.ixsalia.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 播放前先释放上一个播放器，以防止快速点击的声音重叠
 */
public class SoundPlayer {

    private static MediaPlayer currentPlayer;
    private Context context;

    public SoundPlayer(Context context) {
        this.context = context;
    }

    final void close(){
        if (null != currentPlayer) {
            currentPlayer.stop();
            currentPlayer.release();
            currentPlayer = null;
        }
    }

    public void play(int resId) {
        if (null != currentPlayer) {
            currentPlayer.reset();
            currentPlayer.release();
            currentPlayer = null;
        }
        try {
            // MediaPlayer.create returns null when the resource cannot be played.
            // setOnCompletionListener then throws, and close runs, which also handles a null
            // player.
            currentPlayer = MediaPlayer.create(context, resId);
            currentPlayer.setOnCompletionListener(new ClosePlayerListener(this));
            currentPlayer.start();
        } catch (Exception e) {
            close();
        }
    }
}
