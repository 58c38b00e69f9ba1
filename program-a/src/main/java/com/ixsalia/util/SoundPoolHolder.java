/*
 * Owns a SoundPool made for the music stream that plays at most one stream at a time; release
 * frees the pool's resources.
 */
package com.ixsalia.util;

import android.media.AudioManager;
import android.media.SoundPool;

/**
 * 持有一个SoundPool实例
 *
 */
public class SoundPoolHolder {
    private SoundPool soundPool;

    public SoundPoolHolder() {
        soundPool = SoundPoolFactory.createSoundPool(1, AudioManager.STREAM_MUSIC, 100);
    }

    public void release() {
        soundPool.release();
    }
}
