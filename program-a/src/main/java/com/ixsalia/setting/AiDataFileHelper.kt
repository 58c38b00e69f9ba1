/*
 * Packs the local AiModule folder under external storage into a temporary zip and passes that
 * file, with a cloud path built for the current shop, to OssDownloader. The outcome becomes an
 * LqkResponse. The cloud path and the temp file are rebuilt from the current shop id and storage
 * root on every access, so a shop change takes effect on the next call.
 */
package com.ixsalia.setting

import android.content.Context
import android.os.Environment
import app.download.OssDownloader
import com.blankj.utilcode.util.ZipUtils
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.R
import com.ixsalia.util.network.entity.LqkResponse
import java.io.File

object AiDataFileHelper {
    private var zipFileName = "aiData.zip"
    private var uploadTempFileName = "aiUploadDataTemp.zip"
    private const val downloadTempFileName = "aiDataDownLoadTemp.zip"

    fun downloadAiData(context : Context): LqkResponse {
        val cloudPath = cloudZipPath
        val path = aiModuleDir
        return try {
            val file = uploadTempFile
            ZipUtils.zipFile(path, file.absolutePath)
            // On success the response carries the downloader's returned text. Any exception gives
            // a failure response holding the exception message, or a generic unknown-error string
            // when the message is null.
            val result = OssDownloader(context).downloadToText(OssDownloader.CDN_BUCKET,cloudPath,file.absolutePath)
            file.delete()
            LqkResponse(true, 0, result)
        } catch (e: Exception) {
            e.printStackTrace()
            LqkResponse(false, 0, e.message ?: RootApplication.getAppResources().getString(R.string.pos_wallet_show_error_unknown))
        }
    }
    private val cloudZipPath: String
        get() = "ai_products/" + RootApplication.getIxsaliaPreferenceManager().shopId + "/" + zipFileName

    private val uploadTempFile: File
        get() {
            val path = Environment.getExternalStorageDirectory().toString() + "/ixsalia"
            return File(path + File.separator + uploadTempFileName)
        }
    val aiModuleDir: String
        get() = Environment.getExternalStorageDirectory().toString() + "/ixsalia/AiModule"
}
