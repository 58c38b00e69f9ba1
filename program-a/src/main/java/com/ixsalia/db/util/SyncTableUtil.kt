/*
 * Reads, counts, marks and deletes rows in shop-scoped sync tables keyed by _id and nShopID, and
 * decides whether syncing is on for a shop. isEnabledForShop goes through isShopFlagSet, then
 * queryFlagValue, then hasActiveFlagRecord, and falls back to the business mode preference.
 * countUnsynced and markUpdated work together: marking a row sets nIsUpdated to 1, so the row
 * drops out of the unsynced count. getRecords and getRecordsIn turn each matching row into a
 * JSONObject through cursorRowToJsonObject, and can delete the rows they have just read.
 */
package com.ixsalia.db.util

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.ixsalia.db.DbUtils
import com.ixsalia.util.toast.StringUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object SyncTableUtil {
    /**
     * When either edition check is true, the answer comes from isEditionTwo alone and the database
     * is not read, so edition one gives false and edition two gives true. Any other edition reads
     * the flag from t_string.
     */
    private fun isShopFlagSet(nShopID: Long, db: SQLiteDatabase): Boolean {
        return if (DbUtils.isEditionOne() || DbUtils.isEditionTwo()) {
            DbUtils.isEditionTwo()
        } else {
            queryFlagValue(nShopID, db)
        }
    }

    /**
     * Reads the nFieldType 130 row for the shop. A first row holding 1 gives true and any other
     * value gives false. With no row, the result comes from hasActiveFlagRecord, which opens and
     * closes its own cursor.
     */
    private fun queryFlagValue(nShopID: Long, db: SQLiteDatabase): Boolean {
        val cursor: Cursor? = db.rawQuery(
            "select sFieldValue from t_string where nShopID=$nShopID and nFieldType=130", null
        )
        var nResult = true
        if (cursor != null && cursor.moveToFirst()) {
            nResult = cursor.getInt(0) == 1
        } else {
            nResult = hasActiveFlagRecord(nShopID, db)
        }
        if (cursor != null) {
            cursor.close()
        }
        return nResult
    }

    /**
     * The bound _id is the shop ID followed by "77", so shop 12 looks for _id "1277". The result
     * is true when such a row exists with type 77, value 'Y' and sIsActive 'Y'.
     */
    private fun hasActiveFlagRecord(nShopID: Long, db: SQLiteDatabase): Boolean {
        val cursor = db.rawQuery(
            ("select _id from t_string where nShopID=" + nShopID
                    + " and _id=? and nFieldType=77  and sFieldValue='Y' and sIsActive='Y'"),
            arrayOf(nShopID.toString() + "77")
        )
        val nResult = cursor.moveToFirst()
        cursor.close()
        return nResult
    }

    //获取未同步n个数
    fun countUnsynced(db: SQLiteDatabase, tableName: String, shopId: String): Int {
        // By SQL null rules, a row whose nIsUpdated is null makes "nIsUpdated != 1" null, so that
        // row is not counted. The result stays 0 when the cursor is null or has no row.
        val countWhere =
            "SELECT count(*) FROM " + tableName + " WHERE nShopID = ? and (nUpdateFlag is null or nUpdateFlag!=1) and nIsUpdated != 1"
        val args = arrayOf<String?>(shopId)

        var unsyncedCount = 0
        val cursor: Cursor? = db.rawQuery(countWhere, args)
        if (cursor != null && cursor.moveToFirst()) {
            unsyncedCount = cursor.getInt(0)
        }
        if (cursor != null) {
            cursor.close()
        }

        return unsyncedCount
    }

    //删除到指定id
    fun deleteUpToId(db: SQLiteDatabase, tableName: String, nId: Long, shopId: String): Int {
        // Deletes every row of the shop with _id less than or equal to nId, and returns the number
        // of rows deleted.
        return db.delete(tableName, "_id <= ? and nShopID = ? ", arrayOf<String?>(nId.toString(), shopId))
    }

    fun markUpdated(db: SQLiteDatabase, tableName: String, nId: Long, shopId: String) {
        // A null nUpdateFlag becomes 2, and any other value grows by 2, so 0 becomes 2 and 1
        // becomes 3.
        db.execSQL(
            ("UPDATE " + tableName
                    + " set nIsUpdated = 1,nUpdateFlag= case when nUpdateFlag is null then 2 else nUpdateFlag+2 end Where _id = ? and nShopID = ?"),
            arrayOf<String?>(nId.toString(), shopId)
        )
    }

    /**
     * All table names are logged before any counting. The counts are then summed, so counts of 0
     * and 3 give 3 and true. An empty array gives false.
     */
    fun hasPendingUpload(db: SQLiteDatabase, arrTables: Array<String>, shopId: String): Boolean {
        for (table in arrTables) {
            TrackLogger.emptyLog("DbLqkTableUtil", "客户端上传时对比表-->" + table)
        }
        var nTotalCount = 0
        for (table in arrTables) {
            val nTableValue = countUnsynced(db, table, shopId)
            if (nTableValue > 0) {
                TrackLogger.emptyLog("DbLqkTableUtil", "客户端需要上传($table),个数->$nTableValue")
            }
            nTotalCount += nTableValue
        }
        TrackLogger.emptyLog("DbLqkTableUtil", "客户端需要上传的数据总个数->$nTotalCount")

        return nTotalCount > 0
    }

    /**
     * 删除指定id及shopId的表当中记录
     */
    fun deleteById(db: SQLiteDatabase, tableName: String, nID: Long, shopId: String): Int {
        // Returns the number of rows deleted, which is 0 when no row matches.
        return db.delete(
            tableName, "_id = ? and nShopID = ?",
            arrayOf<String?>(nID.toString(), shopId)
        )
    }

    /**
     * 添加额外过滤条件
     *
     * @param extendFilter 添加的过滤条件 需要自己加 AND或OR
     */
    //删除到指定id
    fun deleteUpToIdWithFilter(
        db: SQLiteDatabase,
        tableName: String,
        nId: Long,
        shopId: String,
        extendFilter: String
    ): Int {
        // extendFilter is appended as raw text after the shop clause. Because AND binds tighter
        // than OR, a filter starting with OR is not limited to this shop.
        return db.delete(
            tableName,
            "_id <= ? and nShopID = ? " + extendFilter,
            arrayOf<String?>(nId.toString(), shopId)
        )
    }


    /**
     * 根据条件获取数据
     *
     * @param needDeleteData 是否需要删除查询到的数据
     */
    @Throws(JSONException::class)
    fun getRecords(
        tableName: String, columnName: String, columnValue: String, database: SQLiteDatabase, shopId: String,
        needDeleteData: Boolean
    ): JSONArray {
        val arrayReturn = JSONArray()
        var cursor: Cursor? = null
        // The table and column names are joined into the SQL text, and only columnValue and shopId
        // are bound.
        cursor = database.rawQuery(
            "select * from " + tableName + " where " + columnName + " = ? and " + "nShopId = ? ", arrayOf<String?>(
                columnValue,
                shopId
            )
        )

        // Calling getCount here runs the query before the rows are read.
        TrackLogger.syncLog(
            "getRecord sql",
            "select * from " + tableName + " where " + columnName + " = " + columnValue + " and " + "nShopId = " + shopId + "  ;size:" + (if (cursor == null) null else cursor.getCount())
        )
        // A null cursor returns the empty array, and nothing is deleted.
        if (cursor == null) {
            TrackLogger.syncThreadLog(
                "getRecord wrong sql",
                "select * from " + tableName + " where " + columnName + " = " + columnValue + " and " + "nShopId = " + shopId
            )
            return arrayReturn
        }
        try {
            val arrColName = cursor.getColumnNames()
            while (cursor.moveToNext()) {
                arrayReturn.put(cursorRowToJsonObject(arrColName, cursor))
            }
            // The delete uses the same condition as the select, so it removes the rows that were
            // just read.
            if (needDeleteData) {
                database.execSQL(
                    "delete from " + tableName + "  where  " + columnName + " = ? " + " and nShopID= ?",
                    arrayOf<String?>(columnValue, shopId)
                )
            }
        } catch (e: Exception) {
            // Exceptions are logged and reported, not thrown, so the caller gets the rows gathered
            // so far. If the delete fails, the rows are left in the table.
            e.printStackTrace()
            TrackLogger.reportException(e)
        } finally {
            // The cursor is closed and the result is logged on every path after the cursor is
            // obtained.
            cursor.close()
            TrackLogger.syncThreadLog("getRecord", arrayReturn.toString())
        }
        return arrayReturn
    }

    /**
     * 根据条件获取数据
     *
     * @param tableName    源表名字
     * @param columnName   条件字段
     * @param columnValue  数组参数
     * @param database     数据库
     * @param shopId       shopID
     * @param needDeleteDB 是否需要删除已经取出来的数据
     * @return 查询出来的数据 jsonArray
     * @throws JSONException 转换jsonArray异常
     */
    @Throws(JSONException::class)
    fun <T> getRecordsIn(
        tableName: String, columnName: String, columnValue: ArrayList<T>, database: SQLiteDatabase,
        shopId: String, needDeleteDB: Boolean
    ): JSONArray {
        val temp = JSONArray()
        val strBuilder = StringBuilder()
        // Builds the IN list. Strings are wrapped in double quotes with inner quotes doubled, so a
        // and b"c become "a","b""c". Other values are appended through their string form, so 1 and
        // 2 become 1,2. An empty list produces "in ()", which SQLite treats as matching no row.
        for (value: Any? in columnValue) {
            if (strBuilder.length > 0) {
                strBuilder.append(",")
            }
            if (value is String) {
                // 双引号需转义，避免破坏SQL语句
                strBuilder.append("\"" + value.replace("\"", "\"\"") + "\"")
            } else {
                strBuilder.append(value)
            }
        }
        val cursor = database.rawQuery(
            "select * from " + tableName + " where " + columnName + " in (" + strBuilder.toString() + ") and "
                    + "nShopId = ? ", arrayOf<String?>(
                shopId
            )
        )
        TrackLogger.syncLog(
            "getRecord sql",
            "select * from " + tableName + " where " + columnName + " in (" + strBuilder.toString() + ") " + " and nShopId = " + shopId + "  ;size:" + (if (cursor == null) null else cursor.getCount())
        )
        if (cursor == null) {
            TrackLogger.syncThreadLog(
                "getRecord wrong sql",
                "select * from " + tableName + " where " + columnName + " in (" + strBuilder.toString() + ") "
                        + " and nShopId = " + shopId
            )
            return temp
        }
        try {
            val arrColName = cursor.getColumnNames()
            while (cursor.moveToNext()) {
                temp.put(cursorRowToJsonObject(arrColName, cursor))
            }
            // The delete reuses the same IN list, so it removes exactly the set just selected for
            // this shop.
            if (needDeleteDB) {
                database.execSQL(
                    "delete from " + tableName + "  where " + columnName + "  in (" + strBuilder.toString() + ") "
                            + "and nShopID= ?",
                    arrayOf<String?>(shopId)
                )
            }
        } catch (e: Exception) {
            // As in getRecords, the error is reported and the partial array is returned.
            e.printStackTrace()
            TrackLogger.reportException(e)
        } finally {
            cursor.close()
            TrackLogger.syncThreadLog("getRecord", temp.toString())
        }
        return temp
    }

    @Throws(JSONException::class)
    private fun cursorRowToJsonObject(arrColName: Array<String>, cursor: Cursor): JSONObject {
        // Every value is stored as a string read by getString. getType reports the type of the
        // value in the current row, so a SQL NULL reports FIELD_TYPE_NULL, takes the else branch
        // and becomes "". The "0" default applies only to integer or float values that
        // StringUtils.isNull rejects.
        val result = JSONObject()
        for (colName in arrColName) {
            val colIndex = cursor.getColumnIndex(colName)
            val colValue = cursor.getString(colIndex)
            val colType = cursor.getType(colIndex)
            when (colType) {
                Cursor.FIELD_TYPE_INTEGER -> result.put(colName, if (StringUtils.isNull(colValue)) "0" else colValue)
                Cursor.FIELD_TYPE_FLOAT -> result.put(colName, if (StringUtils.isNull(colValue)) "0" else colValue)
                else -> result.put(colName, if (StringUtils.isNull(colValue)) "" else colValue)
            }
        }
        return result
    }

    /**
     * 是否打开同步：
     * 店铺同步标识开启，或营业模式为1时开启
     */
    fun isEnabledForShop(nShopId: Long, database: SQLiteDatabase): Boolean {
        // The shop flag is checked first. The business mode preference is read only when that flag
        // is false.
        return isShopFlagSet(nShopId, database) ||
                DbUtils.getIxsaliaPreferenceManager().getBusinessMode() == 1
    }
}
