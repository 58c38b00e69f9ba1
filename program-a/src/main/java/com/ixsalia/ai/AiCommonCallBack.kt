/*
 * Implements the AI module's CommonCallBack. It sends log lines and errors to TrackLogger, posts
 * scale registration to the server, and stores calibration and device codes in the app's
 * preference manager.
 */
package com.ixsalia.ai

import com.ixsalia.aibase.callback.CommonCallBack
import com.ixsalia.aibase.entity.LqkAIResponse
import com.ixsalia.basic.RootApplication
import com.ixsalia.log.TrackLogger
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.HttpRequestHelper

class AiCommonCallBack : CommonCallBack {

    override fun infoLog(tag: String, message: String) {
        TrackLogger.trackAiLog(tag, message)
    }

    override fun registerOrUpdateScale(requestParameters: String): LqkAIResponse {
        // The last argument, 1, is passed through unchanged. The reply text is wrapped as success
        // with code 0 whatever it contains.
        val retS = HttpRequestHelper.postEncryptedText(requestParameters, ServerUrls.registerOrUpdateScale(), 1)
        return LqkAIResponse(true, 0, retS)
    }

    override fun saveCalibInfo(calibInfo: String): Boolean {
        // Each save method writes straight to preferences and returns true, so callers never see a
        // failure.
        RootApplication.getIxsaliaPreferenceManager().calibInfo = calibInfo
        return true
    }

    override fun saveChuangZhiLianSnCode(chuangZhiLianSnCode: String): Boolean {
        RootApplication.getIxsaliaPreferenceManager().chuangZhiLianSnCode = chuangZhiLianSnCode
        return true
    }

    override fun saveYuanMang(yuanMangTenant: String, yuanMangSnCode: String): Boolean {
        RootApplication.getIxsaliaPreferenceManager().yuanMangSnCode = yuanMangSnCode
        RootApplication.getIxsaliaPreferenceManager().yuanMangTenant = yuanMangTenant
        return true
    }

    override fun trackException(error: String) {
        TrackLogger.trackAiLog("AI异常", error)
    }
}
