/*
 * Moves files between local storage and an object storage bucket, attaching the access id and
 * secret held here to each request. Upload builds a put request from the file path and reads its
 * result; download opens the object's stream and copies it into a file.
 */
package com.ixsalia.util.file.oss

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.aliyun.android.oss.request.GetObjectRequest
import com.aliyun.android.oss.request.PutObjectRequest
import com.aliyun.android.oss.http.HttpContentType
import com.ixsalia.basic.LQKVersion
import com.ixsalia.util.log.AppLogger
import java.io.File
import java.io.IOException

object OssUploader {
    private val TAG = OssUploader::class.java.simpleName

    private var accessKeyId = "YOUR_ACCESS_KEY_ID"
    private var accessKeySecret = "YOUR_ACCESS_KEY_SECRET"

    @Throws(ClientException::class, ServiceException::class)
    fun upload(bucket: String, objectKey: String, source: File) {
        // Size is logged only when cloud use is enabled and the file exists; a missing file still
        // reaches the request.
        if (LQKVersion.isCloudEnabled() && source.exists()) {
            AppLogger.debug(TAG, "file size=${source.length()}")
        }
        val request = PutObjectRequest(
                bucket, objectKey,
                HttpContentType.DIR.toString(),
                source.absolutePath)
        request.setSecretKey(accessKeySecret)
        request.setAccessId(accessKeyId)
        request.result
    }

    /**
     * Writes the object's content to target; no answer from the service throws IOException.
     */
    @Throws(ClientException::class, ServiceException::class, IOException::class)
    fun download(bucket: String, objectKey: String, target: File) {
        val request = GetObjectRequest(bucket, objectKey)
        request.setSecretKey(accessKeySecret)
        request.setAccessId(accessKeyId)
        val input = request.inputStream ?: throw IOException("no content for $objectKey")
        // Both streams are closed even if copying fails, and the target file is created or
        // truncated before any bytes arrive.
        input.use { source -> target.outputStream().use { source.copyTo(it) } }
    }
}
