package com.ixsalia.db.util

import android.database.sqlite.SQLiteDatabase
import java.io.File

/**
 * Opens a SQLite database file that another component wrote (the AI learning copies) for reading.
 */
object SqliteHelper {

    @JvmStatic
    fun openDatabase(file: File): SQLiteDatabase =
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY)
}
