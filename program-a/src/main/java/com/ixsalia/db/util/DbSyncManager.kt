/*
 * Keeps a scratch SQLite database, tempdata.db, that is rebuilt from a bundled raw resource and
 * used to stage server sync results before they are merged into the main database. syncData drives
 * the flow. It posts the caller's table-keyed change set with the stored credentials and logs the
 * local copies of those rows. importJsonTables then wipes the staged t_ tables, inserts each
 * table's returned rows and hands them to DbHelper. notifyDataChanged last sends broadcasts chosen
 * from the tables named in the request and the t_string rows in the reply; one mDatabase handle,
 * opened when the object is first accessed, is shared by all steps.
 */
package com.ixsalia.db.util

import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.alibaba.fastjson.JSON
import com.ixsalia.db.DbApplication
import com.ixsalia.db.DbUtils
import com.ixsalia.db.PosSettings
import com.ixsalia.db.R
import com.ixsalia.db.base.DbCursorFactory
import com.ixsalia.db.base.DbHelper
import com.ixsalia.db.base.IxsaliaConnection
import com.ixsalia.util.file.FileUtils
import com.ixsalia.util.network.HttpRequestHelper
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.toast.StringUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File

object DbSyncManager {

    /**
     * Handle to the staging file at databasePath; initDatabase replaces it and getDatabase reopens
     * it when closed.
     */
    private var mDatabase: SQLiteDatabase? = null

    var databasePath: String? = null
        private set
    /**
     * Runs on the first access to the object, so the first sync in a process starts from a fresh
     * staging copy.
     */
    init {
        initDatabase()
    }

    /**
     * Inserts one table's rows in a single transaction and returns true only if no exception
     * escaped; any exception rolls back every row of that table. Only keys that are columns of
     * tableName are kept, and values are stored as their toString text, so {"_id":7,"x":1} into a
     * table without x becomes _id '7'. A row SQLite rejects does not fail the table, since
     * SQLiteDatabase.insert returns -1 instead of throwing.
     */
    private fun insertRows(array: JSONArray, tableName: String, database: SQLiteDatabase): Boolean {
        database.beginTransaction()
        var result = false
        try {
            val length = array.length()
            for (index in 0..length - 1) {
                val item = array.getString(index)
                val json = JSON.parseObject(item)
                val columns = DbUtils.getColumnNames(database, tableName)
                val list = columns.toList()

                val contentValues = ContentValues()
                for (value in json.entries) {
                    if (list.contains(value.key)) {
                        try {

                            val fieldValue = json.get(value.key)
                            // A null field value is put as an empty string, not SQL NULL.
                            var objStr = ""
                            if (fieldValue != null) {
                                objStr += fieldValue.toString()
                            }
                            contentValues.put(value.key, objStr)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    }
                }
                // Quoting keeps a table name with spaces or quotes a single identifier in the
                // generated SQL.
                database.insert(quoteIdentifier(tableName), null, contentValues)
            }
            database.setTransactionSuccessful()
            result = true
        } catch (e: Exception) {
            TrackLogger.reportException(e)
            e.printStackTrace()
        }
        // If setTransactionSuccessful did not run, this rolls back the table's inserts.
        database.endTransaction()
        return result
    }

    /**
     * Doubles each embedded double quote and wraps the result in double quotes, so a"b becomes
     * "a""b".
     */
    private fun quoteIdentifier(name: String): String {
        return "\"" + name.replace("\"", "\"\"") + "\""
    }

    /**
     * Creates a missing file and copies the bundled raw resource into it; an existing file is left
     * untouched. Errors are reported and swallowed, which can leave an empty or partial file for
     * openOrCreateDatabase to open.
     */
    private fun ensureDatabaseFile(path: String) {
        val file = File(path)
        if (file.exists()) return

        try {
            FileUtils.createParentDirsByPath(path)
            file.createNewFile()
            val inputStream = DbApplication.getApplication().resources.openRawResource(R.raw.ixsalia)
            FileUtils.writeStreamToFile(file, inputStream)
        } catch (e: Exception) {
            TrackLogger.reportException(e)
            e.printStackTrace()
        }
    }

    private fun sendDataNeedDownBroadcast() {
        DbApplication.getApplication().sendBroadcast(Intent().putExtra("content", "").setAction("have_data_need_down"))
    }

    /**
     * json is the request that was sent and result is the server reply. Product tables in the
     * request, or a counted t_string row in the reply, lead to one have_data_need_down broadcast.
     * t_order in the request sends the order-count action on its own. If the request does not
     * parse, no broadcast is sent.
     */
    private fun notifyDataChanged(json: String, result: String) {
        try {
            var needSendBroad = false
            val jsonObject = JSONObject(json)
            if (jsonObject.has("t_product") || jsonObject.has("t_product_ext1") || jsonObject.has("t_product_special")) {
                needSendBroad = true
            }
            if (jsonObject.has("t_string")) {
                val boo = hasStringTypeChanges(result)
                if (boo) {
                    needSendBroad = true
                }
            }
            if (jsonObject.has("t_order")) {
                DbApplication.getApplication().sendBroadcast(Intent("pos_activity_change_data_takeorderscount"))
            }

            if (needSendBroad) {
                sendDataNeedDownBroadcast()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Scans only the reply's t_string key, matched case-insensitively, and returns true once any
     * row counts. Type 69 rows only refresh PosSettings and type 5 rows always count. Rows of any
     * other type whose _id equals the shop id send change_has_default_type_id and are not counted,
     * so type 290 with _id 7 and shop id 7 only broadcasts.
     */
    private fun hasStringTypeChanges(result: String): Boolean {
        var hasStringType = false
        try {
            val jsonObject = JSONObject(result)
            val iterator = jsonObject.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                if (key.lowercase() != "t_string") {
                    continue
                }

                val shopId = DbUtils.shopIdPrefix
                val arrayData = jsonObject.optJSONArray(key)
                // If the t_string value is not an array, optJSONArray gives null and the exception
                // ends the scan, keeping whatever was found so far.
                val length = arrayData.length()
                for (i in 0..length - 1) {
                    val item = arrayData.getString(i)
                    val json = JSON.parseObject(item)
                    val type = StringUtils.parseLong(json.getString("nFieldType"))
                    val id = StringUtils.parseLong(json.getString("_id"))

                    // Field types 5 and 290 count as changes; 69 only refreshes the settings
                    if (type == 69L) {
                        PosSettings.getInstance().refresh()
                    } else {
                        if (type != 5L) {
                            if (id == StringUtils.parseLong(shopId)) {
                                DbApplication.getApplication().sendBroadcast(Intent().putExtra("change_has_default_type_id", true)
                                        .setAction("change_has_default_type_id"))
                                continue
                            }
                            if (type != 290L) {
                                continue
                            }
                        }
                        hasStringType = true
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return hasStringType
    }

    /**
     * Synchronized on the object so two syncs cannot clear and refill the shared staging tables at
     * once. Every table is tried even after one fails. failedTable keeps the last failed name,
     * blocks the merge and is raised as a JSONException after the try; other exceptions are only
     * reported.
     */
    @Synchronized
    @Throws(JSONException::class)
    private fun importJsonTables(result: String) {
        var failedTable: String? = null
        try {
            val jsonObject = JSONObject(result)
            val iterator = jsonObject.keys()

            val database = getDatabase()
            if (database != null) {
                // Clearing first leaves the staging t_ tables holding only this reply's rows when
                // the merge runs.
                clearTempTables(database)
                while (iterator.hasNext()) {
                    val tableName = iterator.next()
                    val arrayData = jsonObject.optJSONArray(tableName)
                    if (!insertRows(arrayData, tableName, database)) {
                        failedTable = tableName
                    }
                }

                if (failedTable == null && !StringUtils.isNull(databasePath)) {
                    val dbHelper = DbHelper(DbApplication.getApplication())
                    // Merges temp rows into the main database over the window ending now,
                    // DbHelper.SYNC_TIME_RANGE milliseconds wide. Skipped when no temp path is
                    // set or when a table's rows could not be inserted.
                    dbHelper.mergeData(System.currentTimeMillis() - DbHelper.SYNC_TIME_RANGE, System.currentTimeMillis(), databasePath)
                    dbHelper.close()
                }
            }
        } catch (e: Exception) {
            TrackLogger.reportException(e)
        }
        if (failedTable != null) {
            throw JSONException("Rows of table $failedTable could not be imported")
        }

    }

    // Logs the local copies of the rows that are about to be synced
    private fun readLocalDb(result: String) {
        // Lookups use the main database connection, not the staging file, and rows not found there
        // are left out. A sent row missing _id or nShopID, with that exact casing, throws and ends
        // the scan before anything is logged.
        var cursor: Cursor? = null
        try {
            val local = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection()
            val jsonData = JSONObject(result)
            val iterator = jsonData.keys()
            val jsonObject = JSONObject()

            while (iterator.hasNext()) {
                val tableName = iterator.next()
                val arrayData = jsonData.optJSONArray(tableName)

                val arrayResult = JSONArray()
                val length = arrayData.length()
                for (i in 0..length - 1) {
                    val item = arrayData.getString(i)
                    val json = JSONObject(item)
                    cursor = local.rawQuery("select * from ${quoteIdentifier(tableName)} where _id = ? and nShopId = ?", arrayOf(json.getString("_id"), json.getString("nShopID")))
                    if (cursor != null && cursor.moveToFirst()) {
                        val jsonItem = JSONObject()
                        val columnCount = cursor.columnCount
                        for (index in 0..columnCount - 1) {
                            jsonItem.put(cursor.getColumnName(index), cursor.getString(index))
                        }
                        arrayResult.put(jsonItem)
                    }
                    // Closing here keeps one cursor open at a time; the finally block covers a
                    // throw between query and close.
                    cursor?.close()
                }
                jsonObject.put(tableName, arrayResult)
            }
            TrackLogger.importantLog("readLocalDb", jsonObject.toString())
        } catch (e: Exception) {
            TrackLogger.reportException(e)
        } finally {
            cursor?.close()
        }

    }

    // Empties every t_ table listed in ts_table_profile
    private fun clearTempTables(database: SQLiteDatabase) {
        try {
            // In LIKE, _ matches any single character, so it is escaped to match a literal
            // underscore: t_order matches, tx_order does not.
            val cursor = database.rawQuery(" select s_table_name,n_table_type from ts_table_profile WHERE s_table_name like 't\\_%' ESCAPE '\\';", null)
            val tableNames = arrayOfNulls<String>(cursor.count)
            var index = 0
            while (cursor.moveToNext()) {
                tableNames[index] = cursor.getString(cursor.getColumnIndex("s_table_name"))
                index++
            }
            cursor.close()

            // All deletes share one transaction, so a failure part way leaves every table as it
            // was.
            database.beginTransaction()
            for (tableName in tableNames) {
                if (tableName.equals("ts_table_profile", true)) {
                    continue
                }
                database.delete(tableName, "", arrayOf())
            }
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Posts the change set with the saved user name, password and shop id, and returns the server
     * result whatever happens locally. Request and response are logged first. Local work runs only
     * on success with non-empty content, and a failed table import throws JSONException, which
     * skips notifyDataChanged.
     */
    @Throws(JSONException::class)
    fun syncData(syncData: String, requestUrl: String): LqkResponse {
        val requestBody = JSONObject()
        requestBody.put("username", DbUtils.getIxsaliaPreferenceManager().getUserName())
        requestBody.put("password", DbUtils.getIxsaliaPreferenceManager().getPassword())
        requestBody.put("shop_id", DbUtils.getIxsaliaPreferenceManager().shopId)
        requestBody.put("version", "1")
        requestBody.put("syncData", syncData)

        val result = HttpRequestHelper.postEncryptedEntity(requestBody.toString(), requestUrl, 1)

        val jsonObject = JSONObject()
        jsonObject.put("request", syncData)
        jsonObject.put("response", result.toString())
        TrackLogger.infoLog("syncData", jsonObject.toString())
        if (result.isSuccess) {
            val content = result.message
            if (!StringUtils.isNull(content)) {
                // Runs before the import so the logged rows are read before the merge touches
                // them.
                readLocalDb(syncData)
                importJsonTables(content)
                notifyDataChanged(syncData, content)
            } else {
                TrackLogger.infoLog("文件合并", "消息内容为空")
            }
        } else {
            TrackLogger.infoLog("文件合并", "请求失败")
        }
        return result
    }

    /**
     * Returns the shared handle, reopening the existing staging file with the same settings as
     * initDatabase if it was closed; it does not rebuild the file.
     */
    fun getDatabase(): SQLiteDatabase? {

        if (databasePath != null && !mDatabase!!.isOpen) {
            mDatabase = SQLiteDatabase.openOrCreateDatabase(databasePath, null, DbCursorFactory("tempdata.db"))
            mDatabase?.execSQL("PRAGMA synchronous=NORMAL")
        }
        return mDatabase
    }

    /**
     * Closes any open handle, deletes the staging file and recreates it from the raw resource, so
     * rows staged earlier are discarded. The file sits in the app's private data directory, named
     * by the package.
     */
    fun initDatabase() {
        if (mDatabase != null) {
            mDatabase!!.close()
        }
        val path = "/data/data/${DbApplication.getApplication().packageName}/"
        databasePath = path + "tempdata.db"
        val file = File(databasePath)
        if (file.exists()) {
            file.delete()
        }
        ensureDatabaseFile(databasePath!!)
        mDatabase = SQLiteDatabase.openOrCreateDatabase(databasePath, null, DbCursorFactory("tempdata.db"))
        // NORMAL makes SQLite wait for disk sync less often, trading some durability on power loss
        // for write speed.
        mDatabase?.execSQL("PRAGMA synchronous=NORMAL")
    }
}
