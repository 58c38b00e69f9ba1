// Stand-in for the iFlytek MSC speech synthesizer: speaks through the platform's
// android.speech.tts.TextToSpeech; "speed" and "volume" (0-100) map to its rate and volume.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class SpeechSynthesizer {
    public static final int ERROR_ENGINE_INIT_FAIL = 21001;
    public static final int ERROR_ENGINE_BUSY = 21003;

    private static SpeechSynthesizer instance;

    private final TextToSpeech tts;
    private final Map<String, String> params = new HashMap<>();
    private final Map<String, SynthesizerListener> listeners = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger();
    private volatile int initStatus = Integer.MIN_VALUE;
    private String pendingText;
    private SynthesizerListener pendingListener;

    private SpeechSynthesizer(Context context, final InitListener initListener) {
        tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                String text;
                SynthesizerListener listener;
                synchronized (SpeechSynthesizer.this) {
                    initStatus = status;
                    text = pendingText;
                    listener = pendingListener;
                    pendingText = null;
                    pendingListener = null;
                }
                if (initListener != null) {
                    initListener.onInit(status == TextToSpeech.SUCCESS ? 0 : ERROR_ENGINE_INIT_FAIL);
                }
                if (text != null) {
                    startSpeaking(text, listener);
                }
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                SynthesizerListener listener = listener(utteranceId, false);
                if (listener != null) {
                    listener.onSpeakBegin();
                }
            }

            @Override
            public void onDone(String utteranceId) {
                SynthesizerListener listener = listener(utteranceId, true);
                if (listener != null) {
                    // Progress is reported once, as 100 with positions 0, when the utterance ends,
                    // unlike MSC, which reports rising percentages with the text positions spoken;
                    // this stub never calls onBufferProgress.
                    listener.onSpeakProgress(100, 0, 0);
                    listener.onCompleted(null);
                }
            }

            @Override
            public void onError(String utteranceId) {
                SynthesizerListener listener = listener(utteranceId, true);
                if (listener != null) {
                    listener.onCompleted(new SpeechError(ERROR_ENGINE_BUSY, "speaking failed"));
                }
            }
        });
    }

    public static synchronized SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        if (instance == null && context != null) {
            instance = new SpeechSynthesizer(context, listener);
        }
        return instance;
    }

    public static synchronized SpeechSynthesizer getSynthesizer() {
        return instance;
    }

    public boolean setParameter(String key, String value) {
        synchronized (params) {
            if (value == null) {
                params.remove(key);
            } else {
                params.put(key, value);
            }
        }
        return true;
    }

    public String getParameter(String key) {
        synchronized (params) {
            return params.get(key);
        }
    }

    /** 0 when the text was queued. */
    public int startSpeaking(String text, SynthesizerListener listener) {
        synchronized (this) {
            if (initStatus == Integer.MIN_VALUE) {
                pendingText = text;
                pendingListener = listener;
                return 0;
            }
        }
        if (initStatus != TextToSpeech.SUCCESS) {
            if (listener != null) {
                listener.onCompleted(new SpeechError(ERROR_ENGINE_INIT_FAIL, "speech engine not available"));
            }
            return ERROR_ENGINE_INIT_FAIL;
        }
        // Only "speed" and "volume" are read, so speed 100 gives rate 2.0 and volume 100 gives
        // 1.0; other MSC keys such as "pitch" and "voice_name" are stored but change nothing in
        // this stub.
        tts.setSpeechRate(scale(getParameter("speed"), 50) / 50f);
        Bundle bundle = new Bundle();
        bundle.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, scale(getParameter("volume"), 50) / 100f);
        String id = "msc-" + ids.incrementAndGet();
        synchronized (listeners) {
            if (listener != null) {
                listeners.put(id, listener);
            }
        }
        int result = tts.speak(text, TextToSpeech.QUEUE_ADD, bundle, id);
        if (result != TextToSpeech.SUCCESS) {
            listener(id, true);
            if (listener != null) {
                listener.onCompleted(new SpeechError(ERROR_ENGINE_BUSY, "speaking failed"));
            }
            return ERROR_ENGINE_BUSY;
        }
        return 0;
    }

    public void stopSpeaking() {
        tts.stop();
    }

    public boolean isSpeaking() {
        return tts.isSpeaking();
    }

    public synchronized boolean destroy() {
        tts.shutdown();
        instance = null;
        return true;
    }

    private SynthesizerListener listener(String id, boolean remove) {
        synchronized (listeners) {
            return remove ? listeners.remove(id) : listeners.get(id);
        }
    }

    private static int scale(String value, int fallback) {
        try {
            int percent = Integer.parseInt(value);
            return Math.max(1, Math.min(100, percent));
        } catch (Exception e) {
            return fallback;
        }
    }
}
