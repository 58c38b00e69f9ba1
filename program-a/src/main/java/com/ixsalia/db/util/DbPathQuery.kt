package com.ixsalia.db.util

import android.database.sqlite.SQLiteDatabase
import java.io.File

/**
 * Gathers the rows a database still has to send into upload files.
 */
object DbPathQuery {

    /**
     * Copies, per table of [tables], the rows of [shopId] not yet sent (SyncTableUtil.countUnsynced's
     * rule) whose _id is above [fromId], narrowed by [extendFilter] (appended with its own AND/OR,
     * as SyncTableUtil.deleteUpToIdWithFilter takes it) when given, into a new database file beside
     * [dbFile]. One entry per file written, its path under "FileName"; none when nothing is pending.
     */
    fun queryPaths(dbFile: File, fromId: Long, tables: Array<String>, shopId: String, extendFilter: String?): List<Map<String, String>> {
        val source = SqliteHelper.openDatabase(dbFile)
        val outFile = File(dbFile.parentFile, dbFile.name + "." + shopId + "." + System.currentTimeMillis())
        val target = SQLiteDatabase.openOrCreateDatabase(outFile, null)
        var copied = 0
        try {
            TableCopyHelper.attachDatabase(target, dbFile.path, "src")
            for (table in tables) {
                if (SyncTableUtil.countUnsynced(source, table, shopId) == 0) {
                    continue
                }
                TableCopyHelper.copyTableSchema(source, target, table)
                val inserted = target.compileStatement(
                    "INSERT INTO " + table + " SELECT * FROM src." + table
                            + " WHERE nShopID = ? and (nUpdateFlag is null or nUpdateFlag!=1) and nIsUpdated != 1 and _id > ? "
                            + (extendFilter ?: "")
                ).use {
                    it.bindString(1, shopId)
                    it.bindLong(2, fromId)
                    it.executeUpdateDelete()
                }
                if (inserted > 0) {
                    copied++
                }
            }
            TableCopyHelper.detachDatabase(target, "src")
        } finally {
            target.close()
            source.close()
        }
        if (copied == 0) {
            outFile.delete()
            return emptyList()
        }
        return listOf(mapOf("FileName" to outFile.path))
    }
}
