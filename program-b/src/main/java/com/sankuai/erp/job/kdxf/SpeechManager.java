/*
 * Wraps one shared iFlytek speech synthesizer as a SpeechPlayer that speaks text and reports
 * progress to a JobStateCallback. speak stores the caller's callback in a field, and the shared
 * listener forwards synthesizer events to it. The start of speech maps to onStart, while a pause
 * or the end of speech maps to onComplete. If the synthesizer could not be created, speak reports
 * onError straight away. Setup runs once, in the private constructor, which only getInstance
 * calls.
 */
package com.sankuai.erp.job.kdxf;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.sankuai.erp.component.kdxflibs.KdxfSdk;
import com.sankuai.erp.job.kdxf.interfaces.SpeechPlayer;
import com.sankuai.erp.job.service.JobShedulerService.JobStateCallback;

public final class SpeechManager implements SpeechPlayer {

    private SpeechSynthesizer synthesizer;
    /**
     * Only the most recent caller's callback is kept, and the listener reads it when each event
     * fires, so events from an earlier utterance that arrive after a new speak call reach the new
     * callback.
     */
    private JobStateCallback callback;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private static volatile SpeechManager instance;



    private SpeechManager(Context context) {
        initSynthesizer(context);
    }


    private SynthesizerListener listener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            if (callback != null) {
                callback.onStart();
            }
        }

        // A paused utterance releases the queue just like a finished one
        @Override
        public void onSpeakPaused() {
            if (callback != null) {
                callback.onComplete();
            }
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        // The speechError argument is ignored, so a synthesis that ends with an error here still
        // counts as onComplete rather than onError.
        @Override
        public void onCompleted(SpeechError speechError) {
            if (callback != null) {
                callback.onComplete();
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
        }
    };


    @Override
    public void speak(String voice, JobStateCallback callback) {
        this.callback = callback;
        if (synthesizer != null) {
            // Every utterance shares the same listener, and the listener routes events through the
            // callback field set just above.
            synthesizer.startSpeaking(voice, listener);
        }else {
            if (this.callback != null) {
                this.callback.onError();
            }
        }
    }

    /**
     * The context is used only on the first call, which builds the instance; later calls ignore
     * their argument and return the existing one.
     */
    public static SpeechManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SpeechManager.class) {
                if (instance == null) {
                    instance = new SpeechManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Any exception during setup is swallowed and leaves synthesizer null, so each later speak
     * call goes to onError.
     */
    private void initSynthesizer(Context context) {
        try {
            KdxfSdk.getInstance().init(context, "YOUR_IFLYTEK_APP_ID", false);
            // The synthesizer is built from the context held by KdxfSdk after init, not from the
            // context passed to this method.
            synthesizer = SpeechSynthesizer.createSynthesizer(KdxfSdk.getInstance().getContext(), null);
            if (synthesizer == null) {
                // Leaves synthesizer null with no parameters set, which speak treats as
                // unavailable.
                return;
            }
            synthesizer.setParameter("voice_name", "xiaoyan");
            synthesizer.setParameter("speed", "50");
            synthesizer.setParameter("volume", "80");
            synthesizer.setParameter("engine_type", "cloud");
        } catch (Exception ignored) {}
    }

}
