package com.sankuai.erp.job.kdxf.interfaces;

import com.sankuai.erp.job.service.JobShedulerService.JobStateCallback;

/**
 * 语音播报
 */
public interface SpeechPlayer {

    /**
     * 播报一段文字，开始、结束与失败都报给 callback
     */
    void speak(String voice, JobStateCallback callback);
}
