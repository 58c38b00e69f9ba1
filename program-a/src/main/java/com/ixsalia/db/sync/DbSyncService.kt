/*
 * Packages local table changes into sync records and uploads them to the server.
 * SyncOperationBuilder queries become DbTableInfoEntity lists in buildTableEntities. Those lists
 * are wrapped in a DbInfoEntity and either queued through DbThreadPoolManager (scheduleSync,
 * saveRecord) or sent directly by syncEntity. syncEntity builds the JSON body with
 * buildSyncRequest and sends it through the application's requestSync. When the reply is accepted
 * and isForce is set, updateSyncFlags clears the per-row flags and deletes the queued
 * T_ORDER_MESSAGE row in one transaction. The syncEntity overloads fill in defaults: isForce true,
 * details true and isNotDetail false unless the caller passes them.
 */
package com.ixsalia.db.sync

import android.database.sqlite.SQLiteDatabase

import com.ixsalia.db.DbApplication
import com.ixsalia.db.DbUtils
import com.ixsalia.db.base.IxsaliaConnection
import com.ixsalia.db.entity.DbInfoEntity
import com.ixsalia.db.entity.DbTableInfoEntity
import com.ixsalia.db.util.DbThreadPoolManager
import com.ixsalia.db.util.SyncTableUtil
import com.ixsalia.db.util.TrackLogger
import com.ixsalia.util.device.DeviceIdProvider
import com.ixsalia.util.network.entity.LqkDataResponse
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.network.util.NetworkUtils
import com.ixsalia.util.toast.StringUtils

import io.reactivex.schedulers.Schedulers

import org.json.JSONArray

object DbSyncService {

    // Escapes backslash, quote and common control characters for a JSON string literal
    private fun escapeJsonString(s: String): String {
        // Backslash is replaced first so the backslashes added by the later replacements are not
        // doubled again; control characters other than newline, carriage return and tab pass
        // through unchanged.
        return s
            .replace("\\", "\\\\")
            .replace("\"", "\\\"")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("\t", "\\t")
    }

    fun scheduleSyncNow(entity: SyncOperationBuilder) = scheduleSync(entity, false)
    /**
     * When isMainThread is set, the work goes to DbInfoUpdateTask on the RxJava io scheduler.
     * Otherwise the rows are read and queued on the caller's thread, with time set to now or, when
     * isDelay is set, 60000 ms later.
     */
    fun scheduleSync(entity: SyncOperationBuilder, isDelay: Boolean) {
        if (entity.isMainThread) {
            Schedulers.io().scheduleDirect(DbInfoUpdateTask(entity, isDelay))
        } else {
            val dbInfo = createDbInfoEntity(entity)
            DbThreadPoolManager.newInstance().saveOrderSynchronized(dbInfo.copy(
                    time = if (isDelay) System.currentTimeMillis() + 60000 else System.currentTimeMillis()
            ))
        }
    }

    fun saveRecordNow(dbInfoEntity: DbInfoEntity, isDelay: Boolean = false) = saveRecord(dbInfoEntity, isDelay, false)
    /**
     * isSaveToDb, not isDelay, moves the time 60000 ms ahead; isDelay only chooses postSave over
     * the synchronized save. saveRecordNow passes isSaveToDb false, so its record always carries
     * the current time.
     */
    fun saveRecord(dbInfoEntity: DbInfoEntity, isDelay: Boolean, isSaveToDb: Boolean) {
        val build = dbInfoEntity.copy(
                time = if (isSaveToDb) System.currentTimeMillis() + 60000 else System.currentTimeMillis()
        )
        if (isDelay) {
            DbThreadPoolManager.newInstance().postSave(build)
        } else {
            DbThreadPoolManager.newInstance().saveOrderSynchronized(build)
        }
    }

    fun syncEntityOnce(messageEntity: DbInfoEntity, isRepeat: Boolean) = syncEntity(messageEntity, isRepeat, true)

    fun syncEntity(messageEntity: DbInfoEntity): LqkDataResponse<DbInfoEntity> {
        return syncEntityOnce(messageEntity, false)
    }

    fun syncEntity(messageEntity: DbInfoEntity, isRepeat: Boolean, isForce: Boolean): LqkDataResponse<DbInfoEntity> {
        return syncEntity(messageEntity, isRepeat, isForce, true)
    }

    fun syncEntity(messageEntity: DbInfoEntity, isRepeat: Boolean, isForce: Boolean, details: Boolean): LqkDataResponse<DbInfoEntity> {
        return syncEntity(messageEntity, isRepeat, isForce, details, false)
    }

    /**
     * 上传[messageEntity]的同步内容；成功且[isForce]时清除本地同步标记
     *
     * @param messageEntity 将要同步的内容
     * @return
     */
    fun syncEntity(messageEntity: DbInfoEntity, isRepeat: Boolean, isForce: Boolean, details: Boolean, isNotDetail: Boolean): LqkDataResponse<DbInfoEntity> {
        // Without a connection nothing is sent, and the caller gets failure code 666666 with an
        // empty message, the same result used below when a code-0 reply is not retried.
        if (!NetworkUtils.isNetworkConnected(DbApplication.getApplication())) {
            return LqkDataResponse(LqkResponse(false, 666666, ""), messageEntity)
        }
        // isNotDetail becomes the force_open_table_upload_doc flag of the body.
        val request = buildSyncRequest(messageEntity, isNotDetail)
        try {
            TrackLogger.syncThreadLog("ReadDbThread request " + messageEntity.time, "开始同步数据")
            // The second argument is true when either isRepeat or details is set; syncProductIds
            // passes details false but isRepeat true, so it still sends true.
            val respond = DbApplication.getApplication().requestSync(request, isRepeat || details)
            // Codes 404 and 23000 are handled exactly like a positive result, so the local flags
            // are cleared for them too.
            val isSuccess = respond.result || respond.errorCode == 404 || respond.errorCode == 23000
            TrackLogger.syncThreadLog("ReadDbThread response " + messageEntity.time, respond.toString())
            return when {
                isSuccess -> {
                    val db = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection()
                    // With isForce false, a successful upload leaves the rows and the
                    // T_ORDER_MESSAGE entry untouched.
                    if (isForce) {
                        // A failure inside updateSyncFlags is logged and rolled back there and
                        // does not change the success returned here.
                        updateSyncFlags(db, messageEntity, DbUtils.getIxsaliaPreferenceManager().shopId)
                    }
                    LqkDataResponse(LqkResponse(true, respond.errorCode, respond.message), messageEntity)
                }
                // Reached only when the reply is not accepted and its code is 0. A retry happens
                // only with isRepeat, a live connection and isAliWebStopped() true; otherwise
                // 666666 is returned.
                respond.errorCode == 0 -> {
                    if (isRepeat && NetworkUtils.isNetworkConnected(DbApplication.getApplication())) {
                        if (NetworkUtils.isAliWebStopped()) {
                            // The retry goes through the three-argument overload with isRepeat
                            // false, so it is made once; it sends with details true and rebuilds
                            // the request with forceOpenTableUploadDoc false.
                            syncEntity(messageEntity, false, isForce)
                        } else {
                            LqkDataResponse(LqkResponse(false, 666666, ""), messageEntity)
                        }
                    } else {
                        LqkDataResponse(LqkResponse(false, 666666, ""), messageEntity)
                    }
                }
                else -> LqkDataResponse(LqkResponse(false, respond.errorCode, respond.message), messageEntity)
            }
        } catch (e: Exception) {
            TrackLogger.reportException(e)
            e.printStackTrace()
            // An exception while sending or handling the reply becomes a failure with code 0 and
            // the exception's message or the fixed fallback text. buildSyncRequest runs before the
            // try, so its exceptions reach the caller.
            return LqkDataResponse(LqkResponse(false, 0, e.message ?: "同步异常"), messageEntity)
        }
    }

    // ==================== Request builder ====================

    fun buildSyncRequest(messageEntity: DbInfoEntity, forceOpenTableUploadDoc: Boolean): String {
        // The body is built by hand: credentials and shop id from the preference manager, the
        // device id, the two flags and a fixed version "1.1", then one data element per table
        // entity in list order.
        val shopId = DbUtils.getIxsaliaPreferenceManager().shopId
        val userName = DbUtils.getIxsaliaPreferenceManager().userName
        val password = DbUtils.getIxsaliaPreferenceManager().password
        val deviceId = DeviceIdProvider.getDeviceId(DbApplication.getApplication())
        val pushOtherDevice = messageEntity.isPushOtherDevice

        val sb = StringBuilder(512)
        sb.append("{")
        sb.append("\"auth_type\":0,")
        // Every string field goes through escapeJsonString; the booleans are written as bare
        // literals.
        sb.append("\"user_name\":\"").append(escapeJsonString(userName)).append("\",")
        sb.append("\"password\":\"").append(escapeJsonString(password)).append("\",")
        sb.append("\"shop_id\":\"").append(escapeJsonString(shopId)).append("\",")
        sb.append("\"device_id\":\"").append(escapeJsonString(deviceId)).append("\",")
        sb.append("\"push_other_device\":").append(if (pushOtherDevice) "true" else "false").append(",")
        sb.append("\"force_open_table_upload_doc\":").append(if (forceOpenTableUploadDoc) "true" else "false").append(",")
        sb.append("\"version\":\"1.1\",")
        sb.append("\"data\":")

        val entities = messageEntity.tableEntityList
        // An empty tableEntityList gives "data":[].
        sb.append("[")
        var first = true
        for (entity in entities) {
            if (!first) sb.append(",")
            first = false
            sb.append("{\"table\":\"").append(escapeJsonString(entity.tableName)).append("\",")
            sb.append("\"operate_type\":\"").append(operateTypeName(entity.operateType)).append("\",")
            // The record is appended as its toString() text without escaping, so it has to be
            // valid JSON by itself for the body to stay valid.
            sb.append("\"record\":").append(entity.data.toString()).append("}")
        }
        sb.append("]").append("}")
        return sb.toString()
    }

    /**
     * Operate codes other than 1, 2 and 3 are sent as an empty string.
     */
    private fun operateTypeName(operateType: Int): String = when (operateType) {
        1 -> "insert"
        2 -> "update"
        3 -> "delete"
        else -> ""
    }

    /**
     * All flag changes for one DbInfoEntity share a single transaction. Rows with isUpdateFlag are
     * marked updated, rows with isUploadDelete are deleted, and a row with both gets both calls.
     * If any step throws, setTransactionSuccessful is skipped and endTransaction rolls everything
     * back.
     */
    private fun updateSyncFlags(db: SQLiteDatabase, entity: DbInfoEntity, shopId: String) {
        try {
            db.beginTransaction()
            for (table in entity.tableEntityList) {
                if (table.isUpdateFlag) {
                    SyncTableUtil.markUpdated(db, table.tableName, table.id, shopId)
                }
                if (table.isUploadDelete) {
                    SyncTableUtil.deleteById(db, table.tableName, table.id, shopId)
                }
            }
            // The record's time is used as the T_ORDER_MESSAGE id, so the queued message is
            // removed together with the flag updates.
            markOrderMessageSynced(db, entity.time, shopId)
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            TrackLogger.reportException(e)
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }

    fun markOrderMessageSynced(database: SQLiteDatabase, orderMessageId: Long, shopId: String) {
        SyncTableUtil.deleteById(database, "T_ORDER_MESSAGE", orderMessageId, shopId)
    }

    // ==================== Entity builders ====================

    fun buildTableEntities(entity: SyncOperationBuilder): ArrayList<DbTableInfoEntity> {
        val tableInfoEntities = ArrayList<DbTableInfoEntity>()
        // columnType 1 and 2 query by a list of long or string values; any other type queries by
        // the single getColumnValue().
        val records: JSONArray = when (entity.columnType) {
            1 -> {
                SyncTableUtil.getRecordsIn(entity.tableName(), entity.getColumnName(), entity.getColumnLongValues(), entity.getDb(), entity.getShopID(), entity.isUploadDelete)
            }
            2 -> {
                SyncTableUtil.getRecordsIn(entity.tableName(), entity.getColumnName(), entity.getColumnStringValues(), entity.getDb(), entity.getShopID(), entity.isUploadDelete)
            }
            else -> {
                SyncTableUtil.getRecords(entity.tableName(), entity.getColumnName(), entity.getColumnValue(), entity.getDb(), entity.getShopID(), entity.isUploadDelete)
            }
        }

        // A single-value lookup on _id keeps only the first returned row, and its id is parsed
        // from the lookup value: value "42" gives at most one entity, with its id parsed from
        // "42". Every other lookup keeps all rows and reads each id from the row's "_id" field.
        if (entity.columnType == 0 && entity.getColumnName() == "_id") {
            if (records.length() > 0) {
                tableInfoEntities.add(DbTableInfoEntity(
                    StringUtils.parseLong(entity.getColumnValue()),
                    entity.tableName(),
                    records.getJSONObject(0),
                    entity.getOperateType(),
                    entity.isUploadDelete,
                    entity.isUpdateFlag,
                    entity.isForceUpload
                ))
            }
        } else {
            val len = records.length()
            for (i in 0 until len) {
                val jsonObject = records.getJSONObject(i)
                tableInfoEntities.add(DbTableInfoEntity(
                    StringUtils.parseLong(jsonObject.getString("_id")),
                    entity.tableName(),
                    jsonObject,
                    entity.getOperateType(),
                    entity.isUploadDelete,
                    entity.isUpdateFlag,
                    entity.isForceUpload
                ))
            }
        }
        return tableInfoEntities
    }

    fun createDbInfoEntity(entity: SyncOperationBuilder): DbInfoEntity {
        // Rows are read synchronously on the calling thread. They are wrapped with the builder's
        // subtype, notes and a new nextTimestamp() value; scheduleSync then replaces time with its
        // own value.
        val buildTableEntities = buildTableEntities(entity)
        return DbInfoEntity(
                DbInfoEntity.buildTableInfoJson(buildTableEntities, entity.isPushOtherDevice),
                1,
                entity.getSubtypeOperateType(),
                entity.getNotes(),
                DbThreadPoolManager.nextTimestamp()

        )
    }

    fun collectTableEntities(entity: SyncOperationBuilder, list: ArrayList<DbTableInfoEntity>): ArrayList<DbTableInfoEntity> {
        // New entities are appended to list, but only those built in this call are returned, so
        // several builders can accumulate into one shared list.
        val entities = buildTableEntities(entity)
        if (!entities.isNullOrEmpty()) list.addAll(entities)
        return entities
    }

    fun syncProductIds(productIDs: HashSet<Long>): LqkDataResponse<DbInfoEntity> {
        // findProductDocs is called once per product id, and all entries are merged into one
        // record that is pushed to other devices. That record is sent at once with isRepeat and
        // isForce true and details false. The HashSet decides the entry order, and an empty set
        // still sends a request with an empty data array when online.
        val tableInfoEntities = java.util.ArrayList<DbTableInfoEntity>()
        for (productID in productIDs) {
            val castSyncProducts = SyncManager2.findProductDocs(productID.toString(), 1,
                    1, 1, "", 1)

            tableInfoEntities.addAll(castSyncProducts)
        }
        return syncEntity(
                DbInfoEntity(
                        DbInfoEntity.buildTableInfoJson(tableInfoEntities, true),
                        1,
                    1,
                        "创建商品",
                        DbThreadPoolManager.nextTimestamp()
                ),
                true,
                true,
                false
        )
    }
}
