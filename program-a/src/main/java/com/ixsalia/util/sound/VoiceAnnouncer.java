/*
 * Speaks a payment amount by chaining asset clips. buildSpeech converts the amount to Chinese
 * characters with ChineseAmountConverter, maps each character to a clip, and joins the clips' raw
 * bytes into temp.mp3 on external storage. One process-wide instance owns a single MediaPlayer,
 * whose ReplayCompletionListener plays the pending file mFile after the current clip ends. On the
 * treasurer path the prompt clip plays first and the merged file follows on completion. On the
 * other path the prompt is merged into the file and played directly, and mFile is then cleared so
 * it does not replay. Work runs on the RxJava io scheduler.
 */
package com.ixsalia.util.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;

import com.ixsalia.config.AppConfig;
import com.ixsalia.util.text.ChineseAmountConverter;
import com.ixsalia.util.toast.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * 中文转音频播放
 * <uses-permission android:name="android.permission.WRITE_EXTERNAL_STORAGE" />
 */
public class VoiceAnnouncer {
    /**
     * Context from the first getInstance call; contexts passed to later calls are ignored.
     */
    private Context mContext;
    private MediaPlayer player;
    /**
     * Merged file waiting to play when the current clip completes; null means nothing is pending.
     * It is package-visible because ReplayCompletionListener reads and clears it.
     */
    File mFile;
    /**
     * Volatile, so the double-checked lock in getInstance never hands out a partly built object.
     */
    private static volatile VoiceAnnouncer instance;

    private VoiceAnnouncer(Context context) {
        mContext = context;
        player = new MediaPlayer();


        // 将媒体音量调到最大, 保证能够发声.
        AudioManager audioManager = (AudioManager) context.getSystemService(
                Context.AUDIO_SERVICE
        );
        //Note: 此处获取的音量为 MUSIC 的音量
        audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Flag 0 sets the music stream to its maximum without showing the volume UI or playing a
        // sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);


        // 设置播放完毕事件, 一般是播放缓存的语音文件
        player.setOnCompletionListener(new ReplayCompletionListener(this));
    }

    /**
     * reset returns the player to the idle state from any earlier state, which setDataSource
     * requires. prepare blocks until the file is ready.
     */
    final void playFile(File soundFile) throws IOException {
        player.reset();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC); // 设置播放的音频文件类型为music类型。
        player.setDataSource(soundFile.getAbsolutePath());
        player.prepare();
        player.start();
    }

    private void playDescriptor(AssetFileDescriptor afd) throws IOException {
        player.reset();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC); // 设置播放的音频文件类型为music类型。
        // A negative declared length means the descriptor runs to end of file, so the whole
        // descriptor is used. Otherwise the offset and length pick the asset's slice inside the
        // package.
        if (afd.getDeclaredLength() < 0) {
            player.setDataSource(afd.getFileDescriptor());
        } else {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getDeclaredLength());
        }
        player.prepare();
        player.start();
    }

    /**
     * 读的是SD卡里的文件，定义到您用的文件
     */
    public synchronized void mergeAndPlay(Vector<AssetFileDescriptor> fileDescriptors) throws IOException {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();// 合成音频的输出路径
        mFile = new File(path, "temp.mp3"); // 合并
        if (mFile.exists()) {
            mFile.delete(); // 删除之前合并的文件
        }
        // Clips are appended as raw bytes in vector order with no header rewritten, so the output
        // is their plain concatenation.
        FileOutputStream outStream = new FileOutputStream(mFile.getAbsolutePath());
        for (AssetFileDescriptor fileDescriptor : fileDescriptors) {
            try {
                // The stream covers only this asset's slice, not the whole package file.
                FileInputStream fis = fileDescriptor.createInputStream();
                // 不使用太大的内存
                byte[] buffer = new byte[1 * 1024 * 1024];
                int count = 0;
                // 没有到达文件尾部
                while ((count = fis.read(buffer)) != -1) {
                    // 缓冲区中的数据写入到outStream对应的底层数据流中
                    outStream.write(buffer, 0, count);
                }
                fis.close();
            } catch (IOException ex) {
                // A clip that fails to read is logged and skipped, so the merged file may lack
                // part of the amount while the rest still plays.
                ex.printStackTrace();
            }
        }

        outStream.close();
        // mFile stays set after this call; the caller must clear it, or the completion listener
        // plays the same file again.
        playFile(mFile);
    }

    /**
     * 加载所有的音频路径
     */
    private Vector<AssetFileDescriptor> loadAssets(Vector<String> path) throws IOException {
        Vector<AssetFileDescriptor> fileDescriptors = new Vector<AssetFileDescriptor>();
        AssetManager assets = mContext.getAssets();
        for (String s : path) {
            // openFd throws IOException for a missing asset, which aborts the whole announcement.
            fileDescriptors.add(assets.openFd(s));
        }
        return fileDescriptors;
    }

    /**
     * 播放语音
     */
    public void speak(Boolean isReturn,String content){
        // Always takes the non-treasurer path, which plays the prompt and the amount as one merged
        // file.
        speakInBackground(isReturn,content,false);
    }

    public void speakInBackground(Boolean isReturn, String serial, boolean isTreasurer){
        // Returns at once; buildSpeech runs on an io thread, keeping file work and the blocking
        // prepare off the caller's thread.
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> buildSpeech(isReturn,serial,isTreasurer));
    }
    private void buildSpeech(Boolean isReturn, String serial, boolean isTreasurer) {
        try {
            // isReturn is checked here only; any non-null value lets speech continue.
            if (StringUtils.isNull(serial) || isReturn == null) {
                return;
            }
            Vector<String> assets = new Vector<String>();
            String voiceSource = "account_pay_success.mp3";
            // On the treasurer path the prompt keeps its default name and is not merged, because
            // mergeAndPlayAsset plays it separately first.
            if (!isTreasurer) {
                if (AppConfig.getInstance().isFubeiPayEnabled()) {
                    voiceSource = "fubei_success.mp3";
                } else {
                    voiceSource = "pay_success.mp3";
                }
                assets.add(voiceSource);
            }
            Map<String, String> map = new HashMap();
            // Each key is looked up as a single character below, so only one-character array
            // entries can ever match.
            map.put(ChineseAmountConverter.INSTANCE.getLargeUnits()[0], "tts_ten.mp3");
            map.put(ChineseAmountConverter.INSTANCE.getLargeUnits()[1], "tts_hundred.mp3");
            map.put(ChineseAmountConverter.INSTANCE.getLargeUnits()[2], "tts_thousand.mp3");
            map.put(ChineseAmountConverter.INSTANCE.getLargeUnits()[3], "tts_ten_thousand.mp3");
            map.put(ChineseAmountConverter.INSTANCE.getLargeUnits()[4], "tts_ten_million.mp3");


            map.put(ChineseAmountConverter.INSTANCE.getDigits()[0], "tts_0.mp3");
            map.put(ChineseAmountConverter.INSTANCE.getDigits()[1], "tts_1.mp3");
            map.put(ChineseAmountConverter.INSTANCE.getDigits()[2], "tts_2.mp3");
            map.put(ChineseAmountConverter.INSTANCE.getDigits()[3], "tts_3.mp3");
            map.put(ChineseAmountConverter.INSTANCE.getDigits()[4], "tts_4.mp3");
            map.put(ChineseAmountConverter.INSTANCE.getDigits()[5], "tts_5.mp3");
            map.put(ChineseAmountConverter.INSTANCE.getDigits()[6], "tts_6.mp3");
            map.put(ChineseAmountConverter.INSTANCE.getDigits()[7], "tts_7.mp3");
            map.put(ChineseAmountConverter.INSTANCE.getDigits()[8], "tts_8.mp3");
            map.put(ChineseAmountConverter.INSTANCE.getDigits()[9], "tts_9.mp3");

            map.put(ChineseAmountConverter.INSTANCE.getYuanWord()[0], "tts_yuan.mp3");

            map.put(ChineseAmountConverter.INSTANCE.getPointWord()[0], "tts_dot.mp3");
            String num = ChineseAmountConverter.INSTANCE.toChineseAmount(serial);
            if (!StringUtils.isNull(num)) {
                for (char c : num.toCharArray()) {
                    // Example: a converted string of four characters appends four clip names after
                    // the prompt. A character with no map entry adds null, which loadAssets passes
                    // to openFd.
                    assets.add(map.get(String.valueOf(c)));
                }
            }
            if (isTreasurer) {
                // getInstance returns this same object, since the constructor is private. The
                // merged file is left in mFile and plays after the prompt ends.
                VoiceAnnouncer.getInstance(mContext).mergeAndPlayAsset(voiceSource, loadAssets(assets)); // 先播 assets 里的提示音, 播完后再播合并的文件
            } else {
                Vector<AssetFileDescriptor> loaded = loadAssets(assets);
                // The lock covers merge, start and clear together, so no other announcement can
                // replace mFile in between. mergeAndPlay re-enters the same monitor.
                synchronized (this) {
                    VoiceAnnouncer.getInstance(mContext).mergeAndPlay(loaded); // 读的是SD卡里的文件，定义到您用的文件
                    // Playback continues; clearing mFile only makes the completion listener do
                    // nothing when it ends.
                    mFile = null;// 清除缓存, 避免播放完毕后再次播放.
                }
            }

        } catch (Exception ex) {
            // Any failure, including a missing or null asset name, is printed and that
            // announcement is dropped.
            ex.printStackTrace();
        }
    }

    /**
     * Writes the merged file exactly as mergeAndPlay does, but starts the named prompt asset
     * instead and leaves mFile set for ReplayCompletionListener.
     */
    public synchronized void mergeAndPlayAsset(String VoiceSource, Vector<AssetFileDescriptor> fileDescriptors) throws IOException {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();// 合成音频的输出路径
        mFile = new File(path, "temp.mp3"); // 合并
        if (mFile.exists()) {
            mFile.delete(); // 删除之前合并的文件
        }
        FileOutputStream outStream = new FileOutputStream(mFile.getAbsolutePath());
        for (AssetFileDescriptor fileDescriptor : fileDescriptors) {
            try {
                FileInputStream fis = fileDescriptor.createInputStream();
                // 不使用太大的内存
                byte[] buffer = new byte[1 * 1024 * 1024];
                int count = 0;
                // 没有到达文件尾部
                while ((count = fis.read(buffer)) != -1) {
                    // 缓冲区中的数据写入到outStream对应的底层数据流中
                    outStream.write(buffer, 0, count);
                }
                fis.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        outStream.close();
        AssetFileDescriptor fd = mContext.getAssets().openFd(VoiceSource);
        try {
            playDescriptor(fd);
        } finally {
            // MediaPlayer permits closing the descriptor once setDataSource returns; finally also
            // closes it when setup throws.
            fd.close();
        }
    }


    /**
     * Double-checked locking: the unsynchronized first check avoids locking once the instance
     * exists, and the second check stops two threads from both constructing it.
     */
    public static VoiceAnnouncer getInstance(Context context) {
        if (instance == null) {
            synchronized (VoiceAnnouncer.class) {
                if (instance == null) {
                    instance = new VoiceAnnouncer(context);
                }
            }
        }
        return instance;
    }
}
