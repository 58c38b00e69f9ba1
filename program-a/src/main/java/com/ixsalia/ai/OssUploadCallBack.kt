/*
 * Serves FileByOssCallBack by reading an object from the CDN bucket as text through OssDownloader
 * and wrapping the result in an LqkAIResponse, so no exception escapes.
 */
package com.ixsalia.ai

import app.download.OssDownloader
import com.ixsalia.aibase.callback.FileByOssCallBack
import com.ixsalia.aibase.entity.LqkAIResponse
import com.ixsalia.basic.RootApplication
import com.ixsalia.log.TrackLogger

/**
 *AI上传方式
 */
class OssUploadCallBack : FileByOssCallBack {
    override fun fileByOss(sServerObjectName: String, sLocalFileName: String): LqkAIResponse {
        return try {
            val ossDownloader = OssDownloader(RootApplication.getApplication())
            val downloadToText = ossDownloader.downloadToText(OssDownloader.cdnBucket, sServerObjectName, sLocalFileName)
            // Success with code 0 and the text from downloadToText as the message.
            LqkAIResponse(true, 0, downloadToText)
        } catch (error: Exception) {
            // Reported, then returned as failure with the exception message or a fixed fallback
            // text.
            TrackLogger.reportException(error)
            LqkAIResponse(false, 0, error.message ?: "上传异常")
        }
    }
}
