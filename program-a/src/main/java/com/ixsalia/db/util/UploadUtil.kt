/*
 * Uploads a file either by HTTP POST or through OssTransfer, chosen by the isUploadByPost
 * preference. upload opens a preference manager and reads that choice, plus the user id for POST.
 * It closes the manager once the chosen path returns or throws.
 */
package com.ixsalia.db.util

import com.ixsalia.db.DbApplication
import com.ixsalia.db.DbUtils
import com.ixsalia.db.preference.IxsaliaPreferenceManager
import com.ixsalia.util.oss.OssTransfer
import java.io.File
import java.io.IOException
import java.util.HashMap

object UploadUtil {

    /**
     * Passes the application context and the absolute file path, and handles no result or error
     * here.
     */
    private fun uploadByOss(bucket: String, objectName: String, file: File) {
        TrackLogger.infoLog("DbUploadUtil", "uploadByOss " + file.absolutePath)
        OssTransfer.uploadFile(DbApplication.getApplication(), bucket, objectName, file.absolutePath)
    }

    /**
     * 上传文件
     *
     * @param bucket     空间名称
     * @param objectName objectName
     * @param file       需要上传的文件
     */
    fun upload(bucket: String, objectName: String, file: File, sql: String) {
        TrackLogger.emptyLog("DbUploadUtil", "upload fielpath-->" + file.absolutePath + "--exsists-" + file.exists())
        val ixsaliaPreferenceManager = IxsaliaPreferenceManager(DbApplication.getApplication())
        try {
            if (ixsaliaPreferenceManager.isUploadByPost()) {
                val userId = ixsaliaPreferenceManager.userId
                uploadViaPost(bucket, objectName, file, userId, sql)
            } else {
                uploadByOss(bucket, objectName, file)
            }
        } finally {
            // This runs after either upload call, even if it throws. Only the POST path catches an exception, and
            // only IOException.
            ixsaliaPreferenceManager.close()
        }
    }

    private fun uploadViaPost(bucket: String, objectName: String, file: File, userId: String, sql: String) {
        val map = HashMap<String, String>()
        // userId must parse as a Long. Otherwise toLong throws NumberFormatException, which the
        // IOException catch below does not take, so it leaves upload.
        val flag = DbUtils.checkFlag(userId.toLong())
        map.put("flag", flag)
        map.put("user_id", userId)
        map.put("bucket", bucket)
        map.put("object", objectName)

        // The flag is computed a second time just for this log line.
        TrackLogger.emptyLog("DbUploadUtil", "upload params-->flag=" + DbUtils.checkFlag(userId.toLong()) + "--user_id=" + userId + "--bucket=" + bucket + "--objectKey=" + objectName)
        TrackLogger.emptyLog("DbUploadUtil", "post upload file uploadFile.length==" + file.length())

        try {
            // UploadResultHandler receives the outcome. An IOException thrown by the call is only
            // printed, so upload returns normally.
            HttpUploader.postFile(sql, map, file, UploadResultHandler())
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
