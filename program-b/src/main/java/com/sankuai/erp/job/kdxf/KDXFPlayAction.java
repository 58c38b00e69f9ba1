/*
 * Runs a speech job: the job's name is the text passed to SpeechManager together with the
 * scheduler callback, and isPlaying reports false when no iFlytek synthesizer is returned, else
 * whether it is speaking.
 */
package com.sankuai.erp.job.kdxf;

import android.content.Context;

import com.sankuai.erp.job.service.JobShedulerService;
import com.sankuai.erp.job.service.PriorityJob;

/**
 * 语音播报任务：把 name 中的文字交给讯飞合成播放
 */
public class KDXFPlayAction extends PriorityJob {

    public KDXFPlayAction(String name) {
        super(name);
    }

    @Override
    public void execute(Context context, JobShedulerService.JobStateCallback callback) {
        SpeechManager.getInstance(context).speak(getName(), callback);
    }

    @Override
    public boolean isPlaying() {
        com.iflytek.cloud.SpeechSynthesizer synthesizer = com.iflytek.cloud.SpeechSynthesizer.getSynthesizer();
        return synthesizer != null && synthesizer.isSpeaking();
    }
}
