/*
 * Copies SQLite table definitions between databases and loads rows described in JSON into tables.
 * copyTableSchema reads a table's CREATE statement through getCreateTableSql and replays it on the
 * target through executeSql. importJsonTables parses an object whose keys are table names and
 * whose values are arrays of rows, and passes each array to insertJsonRows inside one transaction.
 */
package com.ixsalia.db.util

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.alibaba.fastjson.JSON
import com.ixsalia.db.DbUtils

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object TableCopyHelper {

    /**
     * Throws NullPointerException when getCreateTableSql returns null; otherwise returns whether
     * the statement ran on targetDb.
     */
    fun copyTableSchema(db: SQLiteDatabase, targetDb: SQLiteDatabase, tableName: String): Boolean {
        return executeSql(targetDb, getCreateTableSql(db, tableName)
                ?: throw NullPointerException("cannot build sql")
        )
    }

    /**
     * Any exception from execSQL is swallowed and reported only as a false result.
     */
    fun executeSql(db: SQLiteDatabase, createTableSql: String): Boolean {
        var result = false
        try {
            db.execSQL(createTableSql)
            result = true
        } catch (e: Exception) {

        }
        return result
    }

    fun detachDatabase(main: SQLiteDatabase, attachName: String) {
        main.execSQL(
                "DETACH ?",
                arrayOf(attachName))
    }

    /**
     * Returns the stored CREATE text for the named table, or null when no row matches or the query
     * throws; the cursor is closed on every path.
     */
    fun getCreateTableSql(db: SQLiteDatabase, sTable: String): String? {
        var cursor: Cursor? = null
        var sSQL: String? = null
        try {
            cursor = db.rawQuery(
                    "SELECT sql FROM sqlite_master WHERE " +
                            "type='table' AND " +
                            "name=?", arrayOf(sTable))
            if (cursor != null && cursor.moveToFirst()) {
                sSQL = cursor.getString(cursor.getColumnIndex("sql"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (cursor != null && !cursor.isClosed) {
                cursor.close()
            }
        }
        return sSQL
    }

    fun attachDatabase(main: SQLiteDatabase, childPath: String, attachName: String) {
        main.execSQL(
                "ATTACH ? AS ?",
                arrayOf(childPath, attachName))
    }

    /**
     * Returns true only when every table's rows were inserted; only then is the transaction marked
     * successful, so one failing table rolls back the rows of all tables in this call.
     */
    fun importJsonTables(message: String, database: SQLiteDatabase): Boolean {
        var success = true
        var began = false
        try {
            try {
                val jsonObject = JSONObject(message)
                val iterator = jsonObject.keys()
                database.beginTransaction()
                // Ending the transaction in the catch below depends on this flag, because
                // malformed JSON fails in the JSONObject constructor before beginTransaction runs.
                began = true
                while (iterator.hasNext()) {
                    val tableName = iterator.next()
                    val jsonArray = jsonObject.optJSONArray(tableName)
                    if (!insertJsonRows(jsonArray, tableName, database)) {
                        success = false
                    }
                }
                if (success) {
                    database.setTransactionSuccessful()
                }
                database.endTransaction()
                return success
            } catch (e: Exception) {
                TrackLogger.reportException(e)
                if (began) {
                    database.endTransaction()
                }
                return false
            }
        } catch (e: Throwable) {
            return success
        }
    }

    /**
     * Returns false if an exception stops the loop, leaving earlier rows inserted; an insert that
     * returns -1 does not change the result.
     */
    fun insertJsonRows(ja: JSONArray, sTableName: String, db: SQLiteDatabase): Boolean {
        var bResult = false
        try {
            for (i in 0 until ja.length()) {
                val jo = JSON.parseObject(ja.getString(i))

                val list = DbUtils.getColumnNames(db, sTableName).toList()
                val cv = ContentValues()
                // Keys that are not columns of the table are dropped.
                for ((key, value) in jo) {
                    if (!list.contains(key)) {
                        continue
                    }
                    try {
                        // Every kept value is stored as text: null becomes an empty string, and
                        // the number 5 becomes "5".
                        var sValue: String? = ""
                        value?.let {
                            sValue = "$sValue${it.toString()}"
                        }
                        cv.put(key, sValue)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
                val id = db.insert(sTableName, null, cv)
                TrackLogger.syncLog("autoInsertData", id.toString() + " : " + ja.getString(i))

            }
            bResult = true
        } catch (e: Exception) {
            TrackLogger.reportException(e)
            e.printStackTrace()
        }
        return bResult
    }
}
