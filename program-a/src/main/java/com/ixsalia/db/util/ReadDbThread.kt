/*
 * Runs one queued database message on a worker thread, routing it by type to an upload path or a
 * piece-by-piece table-clear path, then writes a retry-log entry with status and reason whenever
 * execute returns or throws an Exception. Upload results are sorted by response code: a success
 * carrying 23000 triggers a server-side check of the inserted rows and a possible re-run with
 * rewritten IDs, while network-level codes and -4 send the message back through
 * DbThreadPoolManager, which also holds the shared network flag. The clear path saves the unsent
 * remainder after each accepted piece, so a later retry resumes from there.
 */
package com.ixsalia.db.util

import android.database.sqlite.SQLiteDatabase
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.ixsalia.db.DbApplication
import com.ixsalia.db.DbUtils as DbCommonMethod
import com.ixsalia.db.base.IxsaliaConnection
import com.ixsalia.db.entity.DbInfoEntity
import com.ixsalia.db.retrylog.DbRetryLogManager
import com.ixsalia.db.sync.DbSyncService
import com.ixsalia.db.sync.SyncManager2
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.network.util.NetworkUtils
import com.ixsalia.util.toast.StringUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * Runnable for a single message; retryTime only reaches the retry log and gson is used only to log
 * responses.
 */
class ReadDbThread(
    val messageEntity: DbInfoEntity,
    private val retryTime: Long,
    private val gson: Gson
) : Runnable {

    override fun run() {
        // Any Exception, including an InterruptedException from the sleep in handleUpload, becomes
        // a failure record instead of ending the thread.
        val result = try {
            execute(messageEntity)
        } catch (e: Exception) {
            TrackLogger.reportException(e)
            RetryLogResult.failure(e.message ?: "重传异常")
        }
        // Logged after every attempt that reaches this line; status is 1 for success or 2 for
        // failure, as built by RetryLogResult.
        DbRetryLogManager.saveRetryLog(messageEntity, retryTime, result.status, result.failureReason)
    }

    /**
     * 按消息类型分发处理
     */
    private fun execute(dbInfo: DbInfoEntity): RetryLogResult {
        // Type 1 uploads rows and type 2 clears tables; any other type is logged as a failure and
        // is never re-queued.
        return if (dbInfo.type == 1) {
            handleUpload(dbInfo)
        } else if (dbInfo.type == 2) {
            handleClearTable(dbInfo)
        } else {
            RetryLogResult.failure("未知消息类型:${dbInfo.type}")
        }
    }

    /**
     * 处理上传方式
     */
    private fun handleUpload(dbInfo: DbInfoEntity): RetryLogResult {
        val currentTimeMillis = System.currentTimeMillis()
        // A future execTime blocks this pool thread until that moment, e.g. execTime 5000 ms ahead
        // sleeps 5000 ms. The network flag is checked only after such a wait; a message that is
        // already due goes straight to uploadData.
        if (dbInfo.execTime > currentTimeMillis) {
            Thread.sleep(dbInfo.execTime - currentTimeMillis)
            if (!DbThreadPoolManager.newInstance().isInternetAvailable) {
                TrackLogger.logThreadDbPool("ReadDbThread sleep", "没有网络 ${dbInfo.time}")
                //没网络，加入队列
                checkNetWorkAndAddQueue(dbInfo)
                return RetryLogResult.failure("网络不可用")
            }
        }
        return uploadData(dbInfo)
    }

    /**
     * 上传数据
     */
    private fun uploadData(dbInfo: DbInfoEntity): RetryLogResult {
        TrackLogger.logThreadDbPool("ReadDbThread", "start:${dbInfo.time}")

        val result = DbSyncService.syncEntity(dbInfo, true, true, false)

        // 上传成功且 uploadSuccessCallbackEventsType 为 1 时，清空缓存
        if (result.lqkResponse.isSuccess && dbInfo.uploadSuccessCallbackEventsType == 1) {
            // Runs before the result is classified, so the cache is also cleared on the 23000
            // path.
            DbApplication.getApplication().clearSyncCache()
        }

        TrackLogger.logThreadDbPool("ReadDbThread", "end:${gson.toJson(result)}")
        // 处理不同的结果（23000 / 成功 / 网络异常 / 其他）
        when {
            // 处理 errorCode 为 23000 的情况
            result.lqkResponse.isSuccess && result.lqkResponse.errorCode == 23000 -> {
                // Groups the ids of operateType 1 entities by table, e.g. T_A ids 3 and 5 plus T_B
                // id 7 give [{"ids":[3,5],"name":"T_A"},{"ids":[7],"name":"T_B"}]. Table order
                // follows HashMap iteration, not input order.
                val tableIDs = JSONArray()
                val map = HashMap<String, JSONArray>()
                for (entity in dbInfo.tableEntityList) {
                    if (entity.operateType != 1) {
                        continue
                    }
                    val tableName = entity.tableName
                    if (map.containsKey(tableName)) {
                        val ids = map[tableName]
                        ids!!.put(entity.id)
                    } else {
                        val ids = JSONArray()
                        ids.put(entity.id)
                        map[tableName] = ids
                    }
                }
                for (tableName in map.keys) {
                    val ids = map[tableName]
                    val json = JSONObject()
                    json.put("ids", ids)
                    json.put("name", tableName)
                    tableIDs.put(json)
                }
                val response = DbApplication.getApplication().parseSyncResponse(tableIDs)
                TrackLogger.infoLog("getTablesByIDs", "$response insertTableID:$tableIDs")
                if (response.isSuccess) {
                    // When the server rows differ from the local ones, the message is re-run with
                    // updated IDs. The nested call's own result is not used, so this branch
                    // reports success either way.
                    if (!tablesMatch(response.message, dbInfo)) {
                        TrackLogger.infoLog("ReadDbThread 23000Before", dbInfo.toString())
                        val newDbInfo = dbInfo.updateInsertTableID()
                        TrackLogger.infoLog("ReadDbThread 23000After", newDbInfo.toString())
                        // 递归调用 execute 方法，传入新创建的 newDbInfo 对象
                        execute(newDbInfo)
                    }
                } else {
                    // The original message is re-queued, but success is still returned below.
                    checkNetWorkAndAddQueue(dbInfo)
                }
                return RetryLogResult.success()
            }

            result.lqkResponse.isSuccess -> {
                return RetryLogResult.success()
            }

            // Codes 0 and 666666 count as network-level failures. nowTimes counts attempts, and
            // checkNetWorkAndAddQueue re-queues only while nowTimes < maxTimes; for example, with
            // maxTimes 3 a message at nowTimes 2 becomes 3 and is dropped.
            result.lqkResponse.errorCode == 0 || result.lqkResponse.errorCode == 666666 -> {
                dbInfo.nowTimes++
                checkNetWorkAndAddQueue(dbInfo)
            }

            result.lqkResponse.errorCode == -4 -> {
                // A HashSet, so several inserted T_PRODUCTDOC rows for the same product trigger
                // one product sync.
                val productIDs: HashSet<Long> = HashSet()
                for (entity in dbInfo.tableEntityList) {
                    if (entity.tableName == "T_PRODUCTDOC" && entity.operateType == 1) {
                        val json = entity.data
                        val productID = json.getLong("nProductID")
                        val productTransactionType = json.getLong("nProductTransacType")
                        if (SyncManager2.isSyncAllowed(productID, productTransactionType)) {
                            productIDs.add(productID)
                        }
                    }
                }
                // When no product passes isSyncAllowed, the message is not re-queued and only the
                // failure below is recorded.
                if (!productIDs.isEmpty()) {
                    val resultProduct = DbSyncService.syncProductIds(productIDs)
                    if (!resultProduct.lqkResponse.isSuccess && !resultProduct.lqkResponse.isSuccess
                        && (resultProduct.lqkResponse.errorCode == 0 || resultProduct.lqkResponse.errorCode == 666666)
                    ) {
                        // An attempt is counted only when the product sync itself fails with a
                        // network-level code.
                        dbInfo.nowTimes++
                    }
                    // Re-queued whether or not the product sync succeeded.
                    checkNetWorkAndAddQueue(dbInfo)
                }
            }
        }
        // Every non-success branch of the when ends here.
        return RetryLogResult.failure(getFailureReason(result.lqkResponse))
    }

    /**
     * 处理清理数据表，内容按分段依次发送
     */
    private fun handleClearTable(dbInfo: DbInfoEntity): RetryLogResult {
        TrackLogger.logThreadDbPool("ReadDbThread", "start:${dbInfo.time}")

        // current carries the content still to be sent, while dbInfo.time remains the key for the
        // stored message.
        var current = dbInfo
        var chunkIndex = 0
        var result: LqkResponse
        while (true) {
            chunkIndex++
            val split = JsonTableSplitter.split(current.content)
            // When split yields null, the whole content goes out as one request, and because
            // remaining is then null it is treated as the last piece.
            val chunk = split?.requestContent ?: current.content
            val remaining = split?.remainingContent
            TrackLogger.logThreadDbPool(
                "ReadDbThread",
                "chunk:$chunkIndex remaining:${remaining != null} requestLength:${chunk.length} time:${dbInfo.time}"
            )
            result = ClearTableApi.clearSyncTable(chunk, DbApplication.getApplication().getHttpClient())
            TrackLogger.logThreadDbPool("ReadDbThread", "chunk:$chunkIndex end:${gson.toJson(result)}")
            // Stops at the first rejected piece. Pieces already accepted have been removed from
            // the stored message.
            if (!result.isSuccess) {
                break
            }
            // The last piece was accepted, so the stored message is marked synced for this time
            // and shop.
            if (remaining == null) {
                val ixsaliaDatabaseConnection: SQLiteDatabase =
                    IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection()
                val shopId = DbCommonMethod.getIxsaliaPreferenceManager().shopId
                DbSyncService.markOrderMessageSynced(ixsaliaDatabaseConnection, dbInfo.time, shopId)
                return RetryLogResult.success()
            }
            // 保存尚未发送的剩余内容
            val shopId = DbCommonMethod.getIxsaliaPreferenceManager().shopId
            // The remainder is stored before the next request, so a failure or crash from here on
            // resends only unsent content.
            DbOrderUtil.updateMessage(dbInfo.time, shopId, remaining)
            // copy keeps every other field and replaces only the content.
            current = current.copy(content = remaining)
        }

        // Only errorCode 0 re-queues, and it queues current, which holds the remaining content
        // rather than the original. nowTimes is not increased on this path.
        if (result.errorCode == 0) {
            checkNetWorkAndAddQueue(current)
            return RetryLogResult.failure(getFailureReason(result))
        }
        return RetryLogResult.failure(getFailureReason(result))
    }

    /**
     * 检查网络环境，添加到队列
     */
    private fun checkNetWorkAndAddQueue(dbInfo: DbInfoEntity) {
        TrackLogger.logThreadDbPool("checkNetWorkAndAddQueue", dbInfo.toString())
        // The flag is cleared first and then overwritten with the result of
        // NetworkUtils.isAliWebStopped.
        DbThreadPoolManager.newInstance().setInternetAvailable(false)
        val isNetworkAvailable = NetworkUtils.isAliWebStopped()
        DbThreadPoolManager.newInstance().setInternetAvailable(isNetworkAvailable)
        // At or above maxTimes the message is not queued again and goes no further.
        if (dbInfo.nowTimes < dbInfo.maxTimes) {
            DbThreadPoolManager.newInstance().addMsgQueue(dbInfo)
        }
    }

    /**
     * 根据响应生成失败原因，成功时为空字符串
     */
    private fun getFailureReason(response: LqkResponse): String {
        if (response.isSuccess) {
            return ""
        }
        // Codes other than 0 and 666666 use the server message, or "错误码:<code>" when it is blank;
        // for example, -4 with an empty message gives "错误码:-4".
        if (response.errorCode != 0 && response.errorCode != 666666) {
            val message = response.message
            return if (message.isNullOrBlank()) "错误码:${response.errorCode}" else message
        }
        // Codes 0 and 666666 map to network unavailable.
        return "网络不可用"
    }

    /**
     * 比较表信息，判断是否一致
     */
    private fun tablesMatch(response: String?, dbInfo: DbInfoEntity): Boolean {
        // 本地表数据：表名 -> (_id -> nUserID + nOperationTime + nDateTime)
        val tableMap = HashMap<String, HashMap<Long, String>>()

        // Builds table → (_id → nUserID + nOperationTime + nDateTime joined as strings, with
        // absent fields empty); for example, _id 12 with values 4, 100 and 200 maps to 12 →
        // "4100200".
        try {
            for (entity in dbInfo.tableEntityList) {
                if (entity.operateType != 1) {
                    continue
                }
                val tableName = entity.tableName
                // A bad row is skipped while the others are still collected, and its table keeps
                // the entry created just above.
                try {
                    if (!tableMap.containsKey(tableName)) {
                        tableMap[tableName] = HashMap()
                    }
                    val table = tableMap[tableName]
                    val json = entity.data
                    val id = StringUtils.parseLong(json.get("_id").toString())

                    val userId: String = if (json.has("nUserID")) {
                        json.get("nUserID").toString()
                    } else {
                        ""
                    }
                    val operationTime: String = if (json.has("nOperationTime")) {
                        json.get("nOperationTime").toString()
                    } else {
                        ""
                    }
                    val dateTime: String = if (json.has("nDateTime")) {
                        json.get("nDateTime").toString()
                    } else {
                        ""
                    }
                    // A repeated _id in one table keeps the last row's value.
                    table!!.put(id, userId + operationTime + dateTime)
                } catch (e: Exception) {
                    TrackLogger.reportException(e)
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            TrackLogger.reportException(e)
        }

        // 将传入的response JSON字符串转换为另一个HashMap
        val responseMap = HashMap<String, HashMap<Long, String>>()
        try {
            // Expects a JSON object keyed by table name whose arrays hold one record per element.
            // If the whole response fails to parse, responseMap stays empty and the sizes differ
            // unless the local map is empty too.
            val jsonResponse = JSONObject(response)
            val keys = jsonResponse.keys()
            while (keys.hasNext()) {
                val tableName = keys.next()
                val tableJsonArray = jsonResponse.optJSONArray(tableName)
                try {
                    if (!responseMap.containsKey(tableName)) {
                        responseMap[tableName] = HashMap()
                    }
                    val table = responseMap[tableName]
                    // optJSONArray gives null for a non-array value; the exception is caught
                    // below, and that table keeps an empty entry.
                    val size = tableJsonArray.length()
                    for (i in 0 until size) {
                        val record = tableJsonArray.getString(i)
                            // Each element is parsed with fastjson and reduced to the same id →
                            // joined-string form as the local rows.
                            val json = JSON.parseObject(record)
                            val id =
                                StringUtils.parseLong(java.lang.String.valueOf(json["_id"]))
                            val userId: String =
                                if (json.containsKey("nUserID")) {
                                    java.lang.String.valueOf(
                                        json["nUserID"]
                                    )
                                } else {
                                    ""
                                }
                            val operationTime: String =
                                if (json.containsKey("nOperationTime")) {
                                    java.lang.String.valueOf(
                                        json["nOperationTime"]
                                    )
                                } else {
                                    ""
                                }
                            val dateTime: String =
                                if (json.containsKey("nDateTime")) {
                                    java.lang.String.valueOf(
                                        json["nDateTime"]
                                    )
                                } else {
                                    ""
                                }
                            table!!.put(id, userId + operationTime + dateTime)
                    }
                } catch (e: Exception) {
                    TrackLogger.reportException(e)
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            TrackLogger.reportException(e)
        }

        // 比较两个HashMap是否一致
        if (tableMap.size != responseMap.size) {
            return false
        }
        for ((tableName, localTable) in tableMap) {
            if (!responseMap.containsKey(tableName)) {
                return false
            }
            val responseTable = responseMap[tableName]
            if (localTable.size != responseTable!!.size) {
                return false
            }
            for ((key, value) in localTable) {
                if (!responseTable.containsKey(key)) {
                    return false
                }
                if (value != responseTable[key]) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * 重传日志结果：status 1 成功，2 失败
     */
    private data class RetryLogResult(val status: Int, val failureReason: String) {
        companion object {
            fun failure(failureReason: String): RetryLogResult = RetryLogResult(2, failureReason)

            fun success(): RetryLogResult = RetryLogResult(1, "")
        }
    }
}
