package com.ixsalia.util.oss

import android.content.Context
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.ixsalia.pos.domain.DomainConfig
import com.ixsalia.track.util.LogHelper
import com.ixsalia.util.network.entity.LqkResponse
import java.io.File
import java.io.InputStream

/**
 * Moves files between the device and the OSS buckets through the OSS SDK: uploads, downloads with
 * progress, and object reads (headers and content). The endpoint is DomainConfig's OSS endpoint;
 * the keys are placeholders, as in OssUploader.
 */
object OssTransfer {

    private var accessKeyId = "YOUR_ACCESS_KEY_ID"
    private var accessKeySecret = "YOUR_ACCESS_KEY_SECRET"

    private fun client(context: Context, endpoint: String = DomainConfig.getOssEndpoint()): OSSClient =
        OSSClient(context.applicationContext ?: context, endpoint,
            OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret),
            // An endpoint given as an address (a setting that points at this machine) is asked
            // with its own host in the Host header.
            ClientConfiguration().apply { ipWithHeader = java.net.URI(endpoint).host })

    /**
     * Sends the local file to bucket/objectKey; true once the service stored it, false on any
     * failure (which is logged).
     */
    fun uploadFile(context: Context, bucket: String, objectKey: String, localPath: String): Boolean {
        return try {
            client(context).putObject(PutObjectRequest(bucket, objectKey, localPath))
            true
        } catch (e: Exception) {
            LogHelper.logStackTrace(e)
            false
        }
    }

    /**
     * The object with its response headers (for example x-oss-meta-version); the caller reads or
     * closes its content. Errors reach the caller.
     */
    @Throws(ClientException::class, ServiceException::class)
    fun getObject(context: Context, bucket: String, objectKey: String): GetObjectResult? {
        return client(context).getObject(GetObjectRequest(bucket, objectKey))
    }

    /**
     * Writes bucket/objectKey to target, reporting progress to the callback as it arrives; true
     * once the file is written. The download option is the brand's setting and does not change
     * how the object is fetched.
     */
    fun downloadFile(
        context: Context,
        bucket: String,
        objectKey: String,
        target: File,
        downloadOption: Int,
        callback: OssTransferCallback
    ): Boolean {
        return try {
            val result = client(context).getObject(GetObjectRequest(bucket, objectKey))
            write(result.objectContent, target, result.contentLength, callback)
            target.isFile
        } catch (e: Exception) {
            LogHelper.logStackTrace(e)
            false
        }
    }

    /**
     * Fetches bucket/objectKey from the given (CDN) endpoint in the background and stores it under
     * the app's files folder by its key; the end is reported through callback.onFailure with a
     * result of true or false.
     */
    fun getObjectAsync(context: Context, bucket: String, objectKey: String, endpoint: String, callback: OssTransferCallback) {
        val target = File(context.filesDir, objectKey)
        client(context, endpoint).asyncGetObject(GetObjectRequest(bucket, objectKey),
            object : OSSCompletedCallback<GetObjectRequest, GetObjectResult> {
                override fun onSuccess(request: GetObjectRequest, result: GetObjectResult) {
                    try {
                        write(result.objectContent, target, result.contentLength, callback)
                        callback.onFailure(LqkResponse(true, 0, target.absolutePath))
                    } catch (e: Exception) {
                        LogHelper.logStackTrace(e)
                        callback.onFailure(LqkResponse(false, 0, e.message ?: ""))
                    }
                }

                override fun onFailure(request: GetObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
                    val error: Exception? = clientException ?: serviceException
                    callback.onFailure(LqkResponse(false, 0, error?.message ?: ""))
                }
            })
    }

    private fun percent(current: Long, total: Long): Int =
        if (total <= 0) 0 else (current * 100 / total).toInt()

    private fun write(input: InputStream, target: File, total: Long, callback: OssTransferCallback) {
        target.parentFile?.mkdirs()
        input.use { source ->
            target.outputStream().use { out ->
                val buffer = ByteArray(8192)
                var done = 0L
                while (true) {
                    val bytesRead = source.read(buffer)
                    if (bytesRead < 0) {
                        break
                    }
                    out.write(buffer, 0, bytesRead)
                    done += bytesRead
                    callback.onProgress(percent(done, total), done, total)
                }
            }
        }
    }
}
