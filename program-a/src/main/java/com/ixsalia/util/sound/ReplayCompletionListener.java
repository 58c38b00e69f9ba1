/*
 * Completion callback for the announcer's player. When a clip ends, it plays the announcer's
 * pending merged file, then clears it so that the next completion stops the chain.
 */
package com.ixsalia.util.sound;

import android.media.MediaPlayer;

import com.ixsalia.util.log.AppLogger;

import java.io.IOException;

class ReplayCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoiceAnnouncer announcer;

    ReplayCompletionListener(VoiceAnnouncer announcer) {
        this.announcer = announcer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        AppLogger.INSTANCE.warn("@dev", "onCompletion ");
        try {
            if (announcer.mFile != null) announcer.playFile(announcer.mFile);
            // Reached only if playFile returns normally; an IOException skips this line and leaves
            // mFile set.
            announcer.mFile = null;// 此语音已消耗, 清空缓存(下次播另一个语音)
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
