/*
 * Serves FileByOssCallBack by running an OssDownloader transfer on the CDN bucket and turning its
 * outcome into an LqkAIResponse, so no exception escapes.
 */
package com.ixsalia.ai

import app.download.OssDownloader
import com.ixsalia.aibase.callback.FileByOssCallBack
import com.ixsalia.aibase.entity.LqkAIResponse
import com.ixsalia.basic.RootApplication
import com.ixsalia.log.TrackLogger

class OssDownloadCallBack : FileByOssCallBack {
    override fun fileByOss(sServerObjectName: String, sLocalFileName: String): LqkAIResponse {
        return try {
            val ossDownloader = OssDownloader(RootApplication.getApplication())
            val start = ossDownloader.uploadFile(OssDownloader.cdnBucket, sServerObjectName, sLocalFileName)
            // The boolean from uploadFile becomes the success flag, with code 0 and an empty
            // message.
            LqkAIResponse(start, 0, "")
        } catch (error: Exception) {
            // Failures are reported first, then returned as unsuccessful.
            TrackLogger.reportException(error)
            LqkAIResponse(false, 0, error.message ?: "下载异常")
        }
    }
}
