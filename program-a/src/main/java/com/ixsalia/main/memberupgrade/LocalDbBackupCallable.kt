package com.ixsalia.main.memberupgrade

import android.database.sqlite.SQLiteDatabase
import android.os.Environment
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.base.DbCursorFactory
import com.ixsalia.util.file.FileUtil
import com.ixsalia.util.file.FileUtils
import com.ixsalia.util.oss.OssTransfer
import java.io.File
import java.util.concurrent.Callable

internal object LocalDbBackupCallable : Callable<Boolean> {

    override fun call(): Boolean {
        // Example with shopId 123: the copy is <external storage>/ixsalia/member123.db, zipped to
        // member123.zip and uploaded as backup/member123.zip.
        val dbPath = "/data/data/" + RootApplication.getApplication().packageName + "/ixsalia.db"
        val dbMemberPath =
            Environment.getExternalStorageDirectory().absolutePath + "/ixsalia/member" + RootApplication.getIxsaliaPreferenceManager().shopId + ".db"
        val dbMemberZipPath =
            Environment.getExternalStorageDirectory().absolutePath + "/ixsalia/member" + RootApplication.getIxsaliaPreferenceManager().shopId + ".zip"
        // 使用  ixsalia.db 代替  member.db (into the program's folder, made on first use)
        File(dbMemberPath).parentFile?.mkdirs()
        FileUtils.copyFileByPath(dbMemberPath, dbPath)
        val cursorFactory = DbCursorFactory()
        val database = SQLiteDatabase.openOrCreateDatabase(dbMemberPath, null, cursorFactory)
        database?.use { database ->
            val cursor = database.rawQuery("SELECT * FROM sqlite_master WHERE type = 'table'", null)
            val tableNames = java.util.ArrayList<String>()
            // Names are collected and the cursor is closed before any table is dropped, so
            // sqlite_master is not changed while being read.
            while (cursor.moveToNext()) {
                tableNames.add(cursor.getString(cursor.getColumnIndex("name")))
            }
            cursor.close()
            database.beginTransaction()
            // Every table except t_bpartner (in either case) is dropped in one transaction,
            // leaving only member records in the copy; SQLite's own tables can't be dropped.
            for (tableName in tableNames) {
                if (tableName != "t_bpartner" && tableName != "T_BPARTNER" && !tableName.startsWith("sqlite_")) {
                    database.execSQL("DROP TABLE $tableName")
                }
            }
            database.setTransactionSuccessful()
            database.endTransaction()
        }
        // Returns false when the copy is missing; otherwise the upload result is returned.
        return File(dbMemberPath).let {
            if (!it.exists()) {
                return@let false
            } else {
                FileUtil.zipFile(dbMemberPath, dbMemberZipPath)
                OssTransfer.uploadFile(
                    RootApplication.getApplication(),
                    "sabao-backup-file",
                    "backup/member" + RootApplication.getIxsaliaPreferenceManager().shopId + ".zip",
                    dbMemberZipPath
                )
            }
        }
    }

}
