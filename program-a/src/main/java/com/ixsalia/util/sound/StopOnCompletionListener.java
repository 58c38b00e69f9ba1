/*
 * Releases the SoundPlayer's shared player as soon as a clip finishes, so no player is held
 * between clips.
 */
package com.ixsalia.util.sound;

import android.media.MediaPlayer;

class StopOnCompletionListener implements MediaPlayer.OnCompletionListener {
    final SoundPlayer soundPlayer;

    StopOnCompletionListener(SoundPlayer soundPlayer) {
        this.soundPlayer = soundPlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        soundPlayer.close();
    }
}
