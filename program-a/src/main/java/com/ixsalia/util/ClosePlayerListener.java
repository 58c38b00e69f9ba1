/*
 * Closes the given SoundPlayer when its MediaPlayer finishes playing, which releases the shared
 * player.
 */
package com.ixsalia.util;

import android.media.MediaPlayer;

class ClosePlayerListener implements MediaPlayer.OnCompletionListener {
    final SoundPlayer soundPlayer;
    ClosePlayerListener(SoundPlayer soundPlayer) {
        this.soundPlayer = soundPlayer;
    }

    public void onCompletion(MediaPlayer mp) {
        soundPlayer.close();
    }
}
