/*
 * Plays the hold notification sound through a lazily created singleton that loads the clip once
 * into a SoundPool.
 */
package com.ixsalia.pos.hold;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.ixsalia.infrastructure.R;
import com.ixsalia.util.SoundPoolFactory;

/**
 * 挂单声音提示
 */
public class HoldSoundPlayer {
    private static HoldSoundPlayer mInstance;
    private Context context;
    private SoundPool pool;
    private int soundId;

    public static HoldSoundPlayer getInstance(Context context) {
        if (mInstance == null) {
            // Only the application context is kept, so the shared instance holds no reference to
            // the caller's activity.
            mInstance = new HoldSoundPlayer(context.getApplicationContext());
        }
        return mInstance;
    }

    private HoldSoundPlayer(Context context) {
        this.context = context;
        init();
    }


    private void init() {
        pool = SoundPoolFactory.createSoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundId = pool.load(context, R.raw.hold, 1);
    }

    public void play() {
        // Plays at full volume on both channels with priority 0, no loop and normal rate, so the
        // clip plays once.
        pool.play(soundId, 1, 1, 0, 0, 1);
    }
}
