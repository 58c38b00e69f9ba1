package com.ixsalia.db.util

import android.database.sqlite.SQLiteDatabase

/**
 * Table helpers for the sync code in this package.
 */
object DbUtils {

    /**
     * The column names of [tableName], read from an empty result of the table.
     */
    fun getColumnNames(db: SQLiteDatabase, tableName: String): Array<String> {
        return db.query(tableName, null, null, null, null, null, null, "0").use { cursor ->
            cursor.columnNames
        }
    }
}
