/*
 * Deletes orders and their linked charge, account, product, extension and header rows by order
 * number, and inserts, updates and reads shop-scoped order messages in T_ORDER_MESSAGE. Order
 * deletion first collects every related order number through the extension table, then removes
 * them all in one transaction. Message reads page forward at most 20 rows past a caller-supplied
 * id. If a read fails with a cursor-window allocation error, a throttled purge deletes oversized
 * rows from that same page and the read is retried once. The only shared state is the last-purge
 * timestamp, which all callers and threads share.
 */
package com.ixsalia.db.util

import android.database.sqlite.SQLiteDatabase
import com.ixsalia.db.DbUtils
import com.ixsalia.db.base.IxsaliaConnection
import com.ixsalia.db.entity.DbMessageEntity
import com.ixsalia.db.tablemodel.OrderMessageModel
import com.ixsalia.util.toast.StringUtils
import java.util.concurrent.atomic.AtomicLong

object DbOrderUtil {

    /**
     * Epoch millis of the last purge attempt that passed the throttle. The initial 0 lets the
     * first attempt through, and atomic access lets concurrent readers race on it safely.
     */
    private val lastPurgeTime = AtomicLong(0)

    /**
     * 根据订单号删除所有相关单据（包括关联单号的单据）。
     * orderNo = 原单号或关联单号，通过扩展表关联找到所有相关订单号后批量删除。
     */
    fun deleteOrderByNo(orderNo: String, shopID: String) {
        val db = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection()
        // The connection may be null. The lookup then returns just orderNo, and the deletion does
        // nothing.
        val relatedOrderNos = findRelatedOrderNos(db, orderNo, shopID)
        deleteOrders(db, relatedOrderNos, shopID)
    }

    /**
     * 通过扩展表找出所有与给定订单号相关的订单号（含原单号和关联单号）。
     */
    private fun findRelatedOrderNos(db: SQLiteDatabase?, orderNo: String, nShopId: String): HashSet<String> {
        // A set, so a number found both as an order's own sOrderNo and as another row's union
        // number is deleted once.
        val result = HashSet<String>()
        if (db == null) {
            result.add(orderNo)
            return result
        }
        try {
            // Each matching row contributes its own sOrderNo and its extension's sSpareField4. For
            // example, given "A" where row B has sSpareField4 "A", the result gains both "B" and
            // "A".
            db.rawQuery(
                "select tp.sOrderNo,tpe.sSpareField4 unionOrderNo from T_PRODUCTDOC tp " +
                        "left join T_PRODUCTDOC_EXT1 tpe on tp._id = tpe._id and tpe.nShopID = ? " +
                        " where tp.sOrderNo = ? or tpe.sSpareField4 = ? and tp.nShopID = ?",
                arrayOf(nShopId, orderNo, orderNo, nShopId)
            ).use { cursor ->
                val colOrderNo = cursor.getColumnIndex("sOrderNo")
                val colUnionOrderNo = cursor.getColumnIndex("unionOrderNo")
                while (cursor.moveToNext()) {
                    // Values that StringUtils.isNull reports are skipped, so absent union numbers
                    // from the left join add nothing.
                    cursor.getString(colOrderNo).let { if (!StringUtils.isNull(it)) result.add(it) }
                    cursor.getString(colUnionOrderNo).let { if (!StringUtils.isNull(it)) result.add(it) }
                }
            }
        } catch (e: Exception) {
            TrackLogger.reportException(e)
            // On a query failure the given number is still added, so at least orderNo is deleted;
            // numbers gathered before the failure are kept.
            result.add(orderNo)
        }
        return result
    }

    /**
     * 按订单号集合批量删除所有关联数据，在单个事务中完成。
     */
    private fun deleteOrders(db: SQLiteDatabase?, orderNos: HashSet<String>, nShopId: String) {
        if (db == null) return
        try {
            // Every order number is deleted in this one transaction. Any exception skips
            // setTransactionSuccessful, so endTransaction rolls back all deletions, including
            // those for earlier numbers.
            db.beginTransaction()
            for (orderNo in orderNos) {
                // 查询需要删除的 T_PRODUCTDOC_EXT1 记录 id
                val extIds = ArrayList<Long>()
                // The ids must be read before T_PRODUCTDOC is deleted below, because EXT1 rows are
                // matched by the same _id and could no longer be found afterwards.
                db.rawQuery(
                    "select _id id from T_PRODUCTDOC where sOrderNo = ? and nShopID=?",
                    arrayOf(orderNo, nShopId)
                )?.use { cursor ->
                    val colId = cursor.getColumnIndex("id")
                    // getColumnIndex returns -1 for a missing column; the guard avoids reading
                    // with that index.
                    if (colId >= 0) {
                        while (cursor.moveToNext()) {
                            extIds.add(cursor.getLong(colId))
                        }
                    }
                }
                // Charge and account documents reference the order through sText, not sOrderNo.
                db.execSQL("delete from T_BPARTNER_CHARGEDOC  where sText = ? and nShopID=?", arrayOf(orderNo, nShopId))
                db.execSQL("delete from T_ACCOUNTDOC  where sText = ? and nShopID=?", arrayOf(orderNo, nShopId))
                db.execSQL("delete from T_PRODUCTDOC  where sOrderNo = ? and nShopID=?", arrayOf(orderNo, nShopId))
                if (extIds.isNotEmpty()) {
                    // The ids are Longs joined into the SQL text, for example [5, 9] gives "_id in
                    // (5,9)"; only the shop id is bound.
                    db.execSQL(
                        "delete from T_PRODUCTDOC_EXT1  where  _id in (${StringUtils.joinObjects(",", extIds)}) and nShopID=?",
                        arrayOf(nShopId)
                    )
                }
                db.execSQL("delete from T_PRODUCTDOC_HEADER  where sOrderNo = ? and nShopID=?", arrayOf(orderNo, nShopId))
            }
            // Reached only when every delete for every order number succeeded.
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            TrackLogger.reportException(e)
        } finally {
            db.endTransaction()
        }
    }

    fun getOrderMessages(
        lastMaxId: Long,
        shopID: String
    ): List<DbMessageEntity> {
        // A null filter means any nSpareFiled2 value except 9; true permits one purge-and-retry.
        return queryMessages(lastMaxId, shopID, null, true)
    }

    fun importData(data: String){
        TableCopyHelper.importJsonTables(data, IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection())
    }

    fun getMessagesByType(
        lastMaxId: Long,
        shopID: String,
        filterType: String
    ): List<DbMessageEntity> {
        // filterType is matched against nSpareFiled2 as an extra condition.
        return queryMessages(lastMaxId, shopID, filterType, true)
    }

    fun updateMessage(id: Long, shopID: String, content: String){
        // The update is scoped by both id and shop. A null connection makes it a silent no-op, and
        // errors are logged but not reported to the caller.
        try {
             val sql = "update T_ORDER_MESSAGE set sMessage = ? where _id = ? and nShopID = ?"
             val db = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection()
             db?.execSQL(sql, arrayOf(content, id, shopID))
        }catch (e: Exception){
            e.printStackTrace()
            TrackLogger.reportException(e)
        }
    }

    /**
     * Callers page by passing the largest _id from the previous page as lastMaxId, since results
     * are ascending by _id and capped at 20. allowPurgeRetry bounds the recursion to one retry.
     */
    private fun queryMessages(
        lastMaxId: Long,
        nShopId: String,
        nSpareFiled2: String?,
        allowPurgeRetry: Boolean
    ): List<DbMessageEntity> {
        val selectionArgs: Array<String>
        val sql: String
        if (nSpareFiled2 == null) {
            selectionArgs = arrayOf(nShopId, OrderMessageModel.messageType2.toString() + "", "" + lastMaxId)
            sql = "select _id,sMessage,nSpareFiled1,nMessageType,sSpareField1,nSpareFiled1,nSpareFiled2,nSpareFiled3,nDateTime from  T_ORDER_MESSAGE where nSpareFiled2 != 9" +
                    " and    nShopID = ?  and nMessageType = ? and _id > ? order by _id asc LIMIT 20 "
        } else {
            // The arguments follow placeholder order, so the filter value sits before lastMaxId,
            // matching its extra placeholder.
            selectionArgs = arrayOf(nShopId, OrderMessageModel.messageType2.toString() + "", nSpareFiled2, "" + lastMaxId)
            sql = "select _id,sMessage,nSpareFiled1,nMessageType,sSpareField1,nSpareFiled1,nSpareFiled2,nSpareFiled3,nDateTime from  T_ORDER_MESSAGE where " +
                    " nSpareFiled2 != 9 and   nShopID = ?  and nMessageType = ? and nSpareFiled2 = ? " +
                    "  and _id > ? order by _id asc LIMIT 20 "
        }
        val list = ArrayList<DbMessageEntity>()
        try {
            val database = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection()
            // A null connection yields an empty list.
            database?.rawQuery(sql, selectionArgs)?.use { cursor ->
                val idIndex = cursor.getColumnIndex("_id")
                val createTimeIndex = cursor.getColumnIndex("nDateTime")
                val contentIndex = cursor.getColumnIndex("sMessage")
                val operateTypeIndex = cursor.getColumnIndex("nSpareFiled1")
                val extentIndex = cursor.getColumnIndex("nSpareFiled2")
                val notesIndex = cursor.getColumnIndex("sSpareField1")
                val uploadTypeIndex = cursor.getColumnIndex("nSpareFiled3")
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(idIndex)
                    val createTime = cursor.getLong(createTimeIndex)
                    val message = cursor.getString(contentIndex)
                    val operateType = cursor.getString(operateTypeIndex)
                    val uploadType = cursor.getString(uploadTypeIndex)
                    val extend = cursor.getString(extentIndex)
                    var notes = cursor.getString(notesIndex)
                    // Notes are normalized to "" so the entity never receives null notes.
                    notes = if (StringUtils.isNull(notes)) "" else notes
                    val entity = DbMessageEntity(id, createTime, message, operateType, extend, uploadType, notes)
                    list.add(entity)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            TrackLogger.reportException(e)
            // A retry happens only on the first attempt, only for a cursor-window error in the
            // cause chain, and only if the purge actually deleted rows. Otherwise the rows read
            // before the failure are returned.
            if (allowPurgeRetry && isCursorWindowError(e) && tryPurgeOversize(lastMaxId, nShopId, nSpareFiled2)) {
                // Oversized rows purged; retry once
                list.clear()
                // Passing false stops a second purge and any further recursion; the retry's list
                // is returned and the partial rows are discarded.
                return queryMessages(lastMaxId, nShopId, nSpareFiled2, false)
            }
        }
        return list
    }

    /**
     * 清理超大的消息记录。同一次 CursorWindow 分配失败中可能混杂正常行，
     * 所以按行粒度扫描：长度超过 262144 字节的才删除。
     */
    private fun purgeOversizeMessages(lastMaxId: Long, nShopId: String, nSpareFiled2: String?): Int {
        // With no connection nothing is purged and 0 is returned, which suppresses the retry.
        val database = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection() ?: return 0
        val threshold = 262144
        val args = ArrayList<String>()
        args.add(nShopId)
        args.add(OrderMessageModel.messageType2.toString() + "")
        args.add("" + lastMaxId)
        // The inner query repeats the failing page's filters, order and limit of 20, so only rows
        // from that page are candidates.
        val where = StringBuilder(
            "select _id from T_ORDER_MESSAGE "
        )
        where.append("where nSpareFiled2 != 9 and nShopID = ? and nMessageType = ? and _id > ? ")
        if (nSpareFiled2 != null) {
            where.append("and nSpareFiled2 = ? ")
            args.add(nSpareFiled2)
        }
        // Casting to blob makes length count bytes rather than characters, and coalesce turns NULL
        // into 0, so null columns never qualify. The comparison is strict: among 20 page rows, one
        // whose sMessage is 300000 bytes is selected, while a row exactly at the threshold is
        // kept. The bound args fill only the inner query's placeholders; the threshold is inlined.
        val sql = "select _id, nDateTime, nSpareFiled1, nSpareFiled2, coalesce(length(cast(sMessage as blob)), 0) as msgLen, coalesce(length(cast(sSpareField1 as blob)), 0) as notesLen " +
                "from T_ORDER_MESSAGE where _id in (" +
                where.append("order by _id asc limit 20") + ") and (coalesce(length(cast(sMessage as blob)), 0) > $threshold or coalesce(length(cast(sSpareField1 as blob)), 0) > $threshold)"
        val ids = ArrayList<Long>()
        try {
            database.rawQuery(sql, args.toTypedArray()).use { cursor ->
                val idIdx = cursor.getColumnIndex("_id")
                val dtIdx = cursor.getColumnIndex("nDateTime")
                val nsf1Idx = cursor.getColumnIndex("nSpareFiled1")
                val nsf2Idx = cursor.getColumnIndex("nSpareFiled2")
                val msgLenIdx = cursor.getColumnIndex("msgLen")
                val notesLenIdx = cursor.getColumnIndex("notesLen")
                while (cursor.moveToNext()) {
                    ids.add(cursor.getLong(idIdx))
                    // Each selected row's sizes and type fields are logged before it is deleted.
                    TrackLogger.infoLog(
                        TAG_PREFIX + "purgeOversizeMessagePage",
                        "id=" + cursor.getLong(idIdx) +
                                ", msgBytes=" + cursor.getLong(msgLenIdx) +
                                ", notesBytes=" + cursor.getLong(notesLenIdx) +
                                ", operateType=" + cursor.getString(nsf1Idx) +
                                ", subType=" + cursor.getString(nsf2Idx) +
                                ", createTime=" + cursor.getLong(dtIdx)
                    )
                }
            }
        } catch (e: Exception) {
            TrackLogger.reportException(e)
            // A failed scan returns 0, so queryMessages does not retry.
            return 0
        }
        if (ids.isEmpty()) return 0
        try {
            // The inner finally ends the transaction even when a delete throws. That rolls back
            // every delete, and the outer catch reports 0.
            database.beginTransaction()
            try {
                for (id in ids) {
                    database.execSQL("delete from T_ORDER_MESSAGE where _id = ? and nShopID = ?", arrayOf("" + id, nShopId))
                }
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } catch (e: Exception) {
            TrackLogger.reportException(e)
            return 0
        }
        // The number of ids found, equal to the rows removed once the transaction commits.
        return ids.size
    }

    /**
     * 带节流的清理入口：5 秒内最多执行一次。
     * @return 是否删除了记录
     */
    private fun tryPurgeOversize(lastMaxId: Long, nShopId: String, nSpareFiled2: String?): Boolean {
        // For example, with last at 10000 and now at 13000, the difference is 3000, which is under
        // 5000, so no purge runs.
        val now = System.currentTimeMillis()
        val last = lastPurgeTime.get()
        if (now - last < 5000L) return false
        // When two threads read the same last value, only one compareAndSet wins and the other
        // returns false without purging. The timestamp advances even if the purge deletes nothing,
        // which blocks another attempt for 5 seconds.
        if (!lastPurgeTime.compareAndSet(last, now)) return false
        return purgeOversizeMessages(lastMaxId, nShopId, nSpareFiled2) > 0
    }

    /**
     * Walks the cause chain and matches either the exception class name or a case-insensitive
     * message fragment, so a wrapped allocation failure is still recognized.
     */
    private fun isCursorWindowError(throwable: Throwable?): Boolean {
        var current = throwable
        while (current != null) {
            if (current.javaClass.name == "android.database.CursorWindowAllocationException") return true
            if (current.message?.contains("Cursor window allocation", ignoreCase = true) == true) return true
            current = current.cause
        }
        return false
    }

    private const val TAG_PREFIX = "DbOrderUtil."

    /**
     * Deletes one charge document and, when otherRefId is positive, its paired document in the
     * same transaction; if either delete fails, both are rolled back. The ids are interpolated as
     * numbers, and only the shop id is bound.
     */
    fun deleteChargeDoc(_id: Long, otherRefId: Long, shopID: String){
        val db = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection()
        if(db != null) {
            try {
                db.beginTransaction()
                db.execSQL("delete from T_BPARTNER_CHARGEDOC  where _id = $_id and nShopID=?", arrayOf(shopID))
                if(otherRefId > 0){
                    db.execSQL("delete from T_BPARTNER_CHARGEDOC  where _id = $otherRefId and nShopID=?", arrayOf(shopID))
                }
                db.setTransactionSuccessful()
            }catch (e:Exception){
                TrackLogger.reportException(e)
            }finally {
                db.endTransaction()
            }
        }
    }

    fun insertMessage(id: Long, nDateTime: Long, sMessage: String, nOperationType: Int, nExtendType: Long, nUploadType: Int, notes: String): Long{
        // User phone, user id and shop id come from stored preferences, unlike the read methods,
        // which take shopID as a parameter.
        val sPhone = DbUtils.getIxsaliaPreferenceManager().getUserPhone()
        val nUserId = DbUtils.getIxsaliaPreferenceManager().getUserId()
        val nShopId = DbUtils.getIxsaliaPreferenceManager().getShopId()
        try {
            val sql = "insert into T_ORDER_MESSAGE (_id, nOrderID,sDeviceName,sMessage,sBrand,nMessageType,nUserPhone,nDeviceType,nShopID,nSpareFiled1,nSpareFiled2,nSpareFiled3,sSpareField1,nUserID,nDateTime,nOperationTime,sPlatform,sIsActive) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            val db = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection()
            // Values bind positionally to the 18 listed columns. id fills _id, nOrderID and
            // nOperationTime, and nMessageType is messageType2, so the row is visible to
            // queryMessages. nSpareFiled1 to nSpareFiled3 receive the operation, extend and upload
            // types, which queryMessages reads back as operateType, extend and uploadType.
            db?.execSQL(sql,
                arrayOf(
                    id, //_id
                    id, //订单编号,
                    "", //android deviceName
                    sMessage, //sMessage
                    "", //sBrand
                    OrderMessageModel.messageType2, //nMessageType
                    sPhone, //nUserPhone
                    0, //nDeviceType android
                    nShopId, //nShopID
                    nOperationType.toLong(), //nOperationType
                    nExtendType, //nExtendType
                    nUploadType, //nUploadType
                    notes,
                    nUserId,
                    nDateTime,
                    id, //nOperationTime
                    "android",
                    'Y'
                )
            )
        }catch (e: Exception){
            e.printStackTrace()
            TrackLogger.reportException(e)
            // On an exception 0 is returned instead of id.
            return 0
        }
        return id
    }
}
