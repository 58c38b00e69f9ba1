/*
 * Treats an upload reply as successful when its upper-cased text contains OK anywhere, for example
 * "ok: done"; otherwise it only prints a ClientException stack trace, which never reaches the
 * caller.
 */
package com.ixsalia.db.util

import com.alibaba.sdk.android.oss.ClientException
import com.ixsalia.util.log.AppLogger

internal class UploadResultHandler : HttpUploader.UploadListener {

    override fun onUploadResult(message: String) {

        AppLogger.debug(
            this.javaClass.simpleName,
            "post upload file $message"
        )

        val strUpperString = message.uppercase()

        if (!strUpperString.contains("OK")) {
            try {
                throw ClientException("上传服务器失败")
            } catch (e: ClientException) {
                e.printStackTrace()
            }

        }
    }
}
