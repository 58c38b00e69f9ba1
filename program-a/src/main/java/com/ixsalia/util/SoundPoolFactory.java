/*
 * Builds a SoundPool with the Builder API on Lollipop and later, mapping streamType to legacy
 * audio attributes, and with the older constructor before that.
 */
package com.ixsalia.util;

import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;

/**
 * 初始化SoundPool工厂
 *
 */
public class SoundPoolFactory {

    /**
     * SoundPool工厂方法
     */
    public static SoundPool createSoundPool(int version, int streamType, int srcQuality) {
        SoundPool soundPool;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder soundPoolBuilder = new SoundPool.Builder();
            // The version parameter is used as the maximum number of simultaneous streams.
            soundPoolBuilder.setMaxStreams(version);
            //设置音乐属性
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder()
                    .setLegacyStreamType(streamType);
            soundPoolBuilder.setAudioAttributes(attrBuilder.build());
            soundPool = soundPoolBuilder.build();
        } else {
            // srcQuality is used only by this pre-Lollipop constructor; the Builder path does not
            // use it.
            soundPool = new SoundPool(version, streamType, srcQuality);
        }
        return soundPool;
    }
}
