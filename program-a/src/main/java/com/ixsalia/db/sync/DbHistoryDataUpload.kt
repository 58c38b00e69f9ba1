/*
 * Uploads historical month database files found under the history path. Each month file first has
 * its row flags changed and its temp product tables merged into the main database. Then, for each
 * user with role 150001, each file is checked for pending rows in the branch tables. Files with
 * pending rows are copied and queried, and each listed file is zipped, encrypted, put to OSS
 * storage and announced with an encrypted upload message. uploadHistoryData drives this order, and
 * the shared uploading flag blocks a second run while one is in progress.
 */
package com.ixsalia.db.sync

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.annotation.WorkerThread
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.google.gson.Gson
import com.ixsalia.db.DbApplication
import com.ixsalia.db.base.DateHelper
import com.ixsalia.db.base.IxsaliaConnection
import com.ixsalia.db.constants.AppDateConstants
import com.ixsalia.db.util.DbPathQuery
import com.ixsalia.db.DbUtils
import com.ixsalia.db.util.SqliteHelper
import com.ixsalia.db.util.SyncTableUtil
import com.ixsalia.db.util.TrackLogger
import com.ixsalia.db.util.UploadUtil
import com.ixsalia.util.encrypt.CryptoUtil
import com.ixsalia.util.encrypt.FileEncryptor
import com.ixsalia.util.encrypt.Md5Signer
import com.ixsalia.util.file.FileUtil
import com.ixsalia.util.file.FileUtils
import com.ixsalia.util.log.LogTracker
import com.ixsalia.util.network.util.NetworkUtils
import okio.BufferedSink
import okio.buffer
import okio.sink
import okio.source
import okio.Source
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException

object DbHistoryDataUpload {
    private var TAG = "DbHistoryDataUpload"
    private var ixsaliaDbName = "ixsalia.db"
    private var uploadDbName = "upload.db"
    private var zippedSuffix = "zipped"
    private var encryptedSuffix = "lq"
    /**
     * Set once the guards in uploadHistoryData pass, and cleared in its finally block.
     */
    private var uploading = false

    /**
     * 更新全部月库
     */
    private fun updateMonthDatabases(allDbPaths: List<String>) {
        // Each month file is attached as monthDB on the main connection, so its tables are
        // addressed with the monthDB prefix and the replace statements copy from it into the main
        // database's tables of the same name.
        allDbPaths.forEach { dbFilePath ->
            val db = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection()
            db.execSQL("ATTACH DATABASE ? as monthDB", arrayOf<Any>(dbFilePath))
            try {
                db.beginTransaction()
                // Every row in these seven tables gets nUpdateFlag raised by 2 (a row at 1 becomes
                // 3) and nIsUpdated reset to 0.
                db.execSQL("update monthDB.T_BPARTNER_CHARGEDOC set nUpdateFlag=nUpdateFlag+2,nIsUpdated=0 ")
                db.execSQL("update monthDB.T_ACCOUNTDOC set nUpdateFlag=nUpdateFlag+2,nIsUpdated=0 ")
                db.execSQL("update monthDB.T_PRODUCTDOC set nUpdateFlag=nUpdateFlag+2,nIsUpdated=0 ")
                db.execSQL("update monthDB.T_PRODUCTDOC_EXT1 set nUpdateFlag=nUpdateFlag+2,nIsUpdated=0 ")
                db.execSQL("update monthDB.T_PRODUCTDOC_HEADER set nUpdateFlag=nUpdateFlag+2,nIsUpdated=0 ")
                db.execSQL("update monthDB.T_PRODUCT_DOC_STOCK set nUpdateFlag=nUpdateFlag+2,nIsUpdated=0 ")
                db.execSQL("update monthDB.T_BPARTNER_POINTSDOC set nUpdateFlag=nUpdateFlag+2,nIsUpdated=0 ")
                // replace into overwrites main-database rows whose unique keys collide with month
                // rows, and select * needs both tables to have the same column layout.
                db.execSQL("replace into T_TEMP_PRODUCTDOC  select * from  monthDB.T_TEMP_PRODUCTDOC ")
                db.execSQL("replace into T_TEMP_PRODUCTDOC_STATUS_HISTORY  select * from  monthDB.T_TEMP_PRODUCTDOC_STATUS_HISTORY ")

                db.setTransactionSuccessful()
            } catch (e: Exception) {
                TrackLogger.reportException(e)
                e.printStackTrace()
                // Rethrowing skips the remaining month files and reaches uploadHistoryData, which
                // reports it before any user upload or directory deletion happens.
                throw e
            } finally {
                // The transaction is ended before DETACH because SQLite refuses to detach a
                // database while a transaction is open.
                db.endTransaction()
                db.execSQL("DETACH DATABASE monthDB")
            }
        }
    }

    /**
     * 上传某个用户的所有文件
     */
    private fun uploadDbPathsForUser(allDbPaths: List<String>, userEntity: SyncUser) {
        // The comma-separated branch table names are used both for the pending check and for the
        // path query of every file.
        val branchTables = Regex(",").split(SyncParameters.getBranchTableList(), 0).toTypedArray()
        if (branchTables.isNotEmpty()) {
            allDbPaths.forEach { dbPath ->
                log("uploadDbData ${userEntity.userPhone} $dbPath")
                // An exception from one file stops the remaining files and users.
                uploadDatabaseFile(dbPath, branchTables, userEntity)
            }
        }
    }


    /**
     * Each guard below returns early without touching any file, and any exception is reported here
     * rather than thrown to the caller.
     */
    @WorkerThread
    fun uploadHistoryData() {
        try {
            // 将历史月库数据压缩、加密后上传到OSS，并发送上传消息
            log("checkIxsaliaDbFileExits")
            if (uploading) {
                log("isUploaded")
                return
            }
            val historyUploadFile = File(AppDateConstants.HISTORY_PATH)
            if (!historyUploadFile.exists()) {
                log("file not exists")
                return
            }
            if (!NetworkUtils.isNetworkConnected(DbApplication.getApplication())) {
                log("isNetworkOK false")
                return
            }
            if (!NetworkUtils.isAliWebStopped()) {
                log("internetAvailable false")
                return
            }

            uploading = true


            val allDbPaths: ArrayList<String> = arrayListOf()
            // collectDbPaths fills allDbPaths from the history directory.
            DateHelper.collectDbPaths(historyUploadFile, allDbPaths)
            if (allDbPaths.isEmpty()) {
                log("allDbPaths isEmpty")
                // With no month files, the directory is only scheduled for removal at process exit
                // instead of being deleted now.
                historyUploadFile.deleteOnExit()
                return
            } else {
                log("allDbPaths isNotEmpty->${Gson().toJson(allDbPaths)}")
            }
            // Month databases are updated once, before any user is processed, so every user's
            // check reads the changed flags.
            this.updateMonthDatabases(allDbPaths)
            val list: ArrayList<SyncUser> = queryUserEntities()

            if (list.isEmpty()) {
                log("list isEmpty")
                // With no matching users, the history directory is kept.
                return
            }

            for (userEntity in list) {
                log("uploadDbData ${userEntity.userPhone}")
                this.uploadDbPathsForUser(allDbPaths, userEntity)
            }
            log("deleteDir ${historyUploadFile.absolutePath}")
            // Reached only if every user's uploads finished without throwing.
            FileUtils.deleteDirectory(historyUploadFile)
        } catch (e: Exception) {
            TrackLogger.reportException(e)
        } finally {
            log("isUploaded finish")
            uploading = false
        }
    }

    /**
     * Reads users with nUserRole 150001 through the main connection. If the query fails, the error
     * is reported and the rows read so far are returned, possibly none.
     */
    private fun queryUserEntities(): ArrayList<SyncUser> {
        val list = arrayListOf<SyncUser>()
        val db: SQLiteDatabase = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection()
        var cursor: Cursor? = null
        try {
            cursor = db.rawQuery(
                "select _id userID,nShopID,sUserPhone,sUserPassword from t_user where nUserRole = 150001",
                null
            )
            cursor?.let { c ->

                while (c.moveToNext()) {
                    // Columns are looked up by the aliases given in the select list above.
                    val userID = c.getLong(c.getColumnIndex("userID"))
                    val nShopID = c.getString(c.getColumnIndex("nShopID"))
                    val sUserPhone = c.getString(c.getColumnIndex("sUserPhone"))
                    val sUserPassword = c.getString(c.getColumnIndex("sUserPassword"))
                    val entity = SyncUser(userID, nShopID, sUserPhone, sUserPassword)
                    list.add(entity)
                }
            }
        } catch (e: Exception) {
            TrackLogger.reportException(e)
        } finally {
            cursor?.close()
        }
        return list
    }

    /**
     * Handles one month file for one user. If the file has pending branch-table rows for this
     * shop, it is copied to upload.db in the parent of the files directory and the upload list is
     * queried from that copy. Each listed file is then zipped, encrypted, uploaded and announced.
     * Any failure throws and ends the whole run.
     */
    private fun uploadDatabaseFile(srcDbFilePath: String, branchTables: Array<String>, syncUser: SyncUser) {
        val userID = syncUser.userID
        val mShopID = syncUser.shopID
        val userPhone = syncUser.userPhone

        val db = SqliteHelper.openDatabase(File(srcDbFilePath))
        // The finally closes the source database even if the check throws.
        val hasPending = try {
            SyncTableUtil.hasPendingUpload(db, branchTables, mShopID)
        } finally {
            db.close()
        }

        if (hasPending) {
            val filesDir = DbApplication.getApplication().filesDir
            val specialFolder = filesDir.parentFile

            val srcDbFile = File(srcDbFilePath)
            // The copy has a fixed name, so each call overwrites the previous one.
            val dstDbFile = File(specialFolder, uploadDbName)
            try {
                this.copyFile(srcDbFile, dstDbFile)
            } catch (e: IOException) {
                LogTracker.trackException(e)
                LogTracker.infoLog(TAG, "requestUpload copy database failed " + e.message)
                throw SyncException("copy database failed", e)
            }

            // Each returned map names a file to upload under its FileName key.
            val list = DbPathQuery.queryPaths(dstDbFile, 0, branchTables, mShopID, null)

            // The copy is needed only for the query and is deleted before the per-file loop.
            dstDbFile.delete()
            list.forEach { map ->
                val fileToUpload = File(map["FileName"])
                SyncManager.ensureFileReady(fileToUpload, true)

                // For a file data.db this produces data.db.zipped, then data.db.zipped.lq after
                // encryption; ixsalia.db is passed as the name argument to zipFile.
                val fileToZipped = File(fileToUpload.parent, fileToUpload.name + "." + zippedSuffix)
                if (!FileUtil.zipFile(fileToUpload.absolutePath, fileToZipped.absolutePath, ixsaliaDbName)) {
                    throw Exception("error compressing file")
                }

                // The encryption key is the Md5Signer signature of the user ID together with a
                // check flag built from that same ID.
                val checkFlag = DbUtils.buildCheckFlag(userID)
                val fileForUpload = File(fileToZipped.parent, fileToZipped.name + "." + encryptedSuffix)
                if (!FileEncryptor.encryptFile(
                        fileToZipped.absolutePath,
                        fileForUpload.absolutePath,
                        Md5Signer.signUserWithCheckFlag(userID.toString(), checkFlag) ?: ""
                    )
                ) {
                    TrackLogger.infoLog(TAG, "requestIncrementalDownload error encrypt file ")
                    throw SyncException("error encrypt file")
                }
                log("encrypted success")
                // Debug builds use a different bucket. The object key is the user's phone, a
                // slash, then the encrypted file name.
                val bucket = if (DbApplication.getApplication().isDebugMode()) "91laiqian-singapore" else "91laiqian-oss-upload"
                val objectName = userPhone + "/" + fileForUpload.name
                try {
                    UploadUtil.upload(
                        bucket,
                        objectName,
                        fileForUpload,
                        DbApplication.getApplication().getStoreId()
                    )
                } catch (e: ClientException) {
                    TrackLogger.reportException(e)
                    TrackLogger.infoLog(TAG, "requestIncrementalDownload error uploading file " + e.message)
                    throw SyncException("error uploading file", e)
                } catch (e: ServiceException) {
                    TrackLogger.reportException(e)
                    TrackLogger.infoLog(TAG, "requestIncrementalDownload error uploading file " + e.message)
                    throw SyncException("error uploading file", e)
                } finally {
                    // The encrypted file is deleted whether or not the upload succeeded, while the
                    // zipped file is left in place.
                    fileForUpload.delete()
                    log("encrypted delete")
                }
                // The request is built from the original, unzipped file and the user's stored
                // credentials.
                val request = UploadRequestFactory.create(DbApplication.getApplication(), fileToUpload, syncUser.userPhone, syncUser.userID.toString(), syncUser.shopID, syncUser.password)
                request.deviceId = SyncHelper.getDeviceID()
                request.deviceType = SyncHelper.getDeviceType()
                // The message id is the current time in milliseconds, written as a string.
                val messageId = System.currentTimeMillis().toString()
                try {
                    log("sendUploadMessage ${syncUser.userPhone} $messageId")
                    sendUploadMessage(bucket, objectName, request, messageId)
                } catch (e: SyncException) {
                    TrackLogger.reportException(e)
                    TrackLogger.infoLog(TAG, "requestUpload error sending message " + e.message)
                    throw SyncException("error sending message", e)
                }
            }
        }
    }

    /**
     * 发送上传请求消息
     *
     * @param bucket  oss的信息bucket
     * @param object  oss的信息object
     * @param request 上传请求
     * @throws SyncException 发送失败
     */
    private fun sendUploadMessage(bucket: String, `object`: String, request: UploadRequest, messageId: String) {
        // The message holds the OSS object and bucket, the request JSON encoded by CryptoUtil
        // under ixsalia_encrypt, and the message id, and is pushed to the first channel. JSON
        // errors are collected in exception and thrown once as a SyncException at the end.
        // Encoding and push errors throw immediately.
        var exception: JSONException? = null
        val message = JSONObject()
        try {
            message.put("ossObject", `object`)
            message.put("ossBucket", bucket)
            // A deviceId already on the request is kept, but deviceType is always overwritten.
            if (request.deviceId == null) {
                request.deviceId = SyncHelper.getDeviceID()
            }
            request.deviceType = SyncHelper.getDeviceType()
        } catch (e: JSONException) {
            exception = e
        }

        if (exception == null) {
            try {
                val json = request.toJson().toString()
                message.put("ixsalia_encrypt", CryptoUtil.encode(json))
            } catch (e: Exception) {
                TrackLogger.reportException(e)
                throw SyncException("error handling request", e)
            }

            try {
                message.put("message_id", messageId)
            } catch (e: JSONException) {
                exception = e
            }

        }
        if (exception == null) {
            try {
                SyncHelper.pushToFirstChannel(message.toString())
            } catch (e: Exception) {
                TrackLogger.reportException(e)
                TrackLogger.infoLog(TAG, "sendUploadMessage error sending message")
                throw SyncException("error sending message", e)
            }

        } else {
            TrackLogger.reportException(exception)
            TrackLogger.infoLog(TAG, "sendUploadMessage cannot build message content")
            throw SyncException("cannot build message content", exception)
        }
    }

    /**
     * 复制数据库文件，用于生成上传文件
     *
     * @throws IOException
     */
    @Throws(IOException::class)
    private fun copyFile(src: File, dst: File) {
        // Streams src into dst with okio, creating or truncating dst. Close failures are reported
        // but not thrown, so only open and write errors reach the caller.
        var source: Source? = null
        var sink: BufferedSink? = null
        try {
            source = src.source()
            sink = dst.sink().buffer()
            // Bytes still buffered after writeAll are flushed when the sink is closed below.
            sink.writeAll(source!!)
        } finally {
            if (source != null) {
                try {
                    source.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                    TrackLogger.reportException(e)
                }

            }
            if (sink != null) {
                try {
                    sink.close()
                } catch (e: IOException) {
                    TrackLogger.reportException(e)
                    TrackLogger.importantLog("error updating local database", e.message ?: "")
                }

            }
        }
    }

    /**
     * Every message goes to the sync log under this class's name.
     */
    private fun log(msg: String) {
        TrackLogger.syncLog("DbHistoryDataUpload", msg)
    }
}
