/*
 * Plays one resource clip at a time through a MediaPlayer kept in a static field, so every
 * SoundPlayer instance shares and replaces the same player. playResource frees any earlier player
 * before creating a new one. close stops and releases it, and runs on completion or on failure.
 */
package com.ixsalia.util.sound;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundPlayer {
    private static MediaPlayer sharedPlayer;
    private Context context;

    public SoundPlayer(Context context) {
        this.context = context;
    }

    final void close() {
        if (sharedPlayer != null) {
            sharedPlayer.stop();
            sharedPlayer.release();
            sharedPlayer = null;
        }

    }

    public void playResource(int voiceResourceId) {
        if (sharedPlayer != null) {
            sharedPlayer.reset();
            sharedPlayer.release();
            sharedPlayer = null;
        }
        try {
            // MediaPlayer.create returns null on failure; the next line then throws, and close
            // finds nothing to release.
            sharedPlayer = MediaPlayer.create(context, voiceResourceId);
            sharedPlayer.setOnCompletionListener(new StopOnCompletionListener(this));
            sharedPlayer.start();
        } catch (Exception e) {
            close();
        }
    }

}
