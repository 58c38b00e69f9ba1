package com.ixsalia.db.sync

import com.ixsalia.db.DbApplication
import com.ixsalia.db.util.FileLogWriter
import com.ixsalia.db.util.SyncLogUtil
import com.ixsalia.db.util.TrackLogger
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Table-level sync entry: runs a sync of whole tables with the server (through
 * [com.ixsalia.sync.manager.SyncManager]) and tells the screens that registered a
 * [SyncSuccessCallback] when one succeeds. Record-level changes go through [SyncManager2].
 */
object SyncManager {

    const val TAG = "SyncManager"

    /** One callback per registering class; a second registration replaces the first. */
    private val callbacks = ConcurrentHashMap<Class<*>, SyncSuccessCallback>()

    fun registerCallback(callback: SyncSuccessCallback, owner: Class<*>) {
        callbacks[owner] = callback
    }

    fun unregister(owner: Class<*>) {
        callbacks.remove(owner)
    }

    private fun notifySuccess() {
        for (callback in callbacks.values) {
            callback.onSuccess()
        }
    }

    /**
     * Sends the local changes of the tables and fetches the server's rows, up to now, on a
     * background thread.
     */
    fun syncTables(tables: Array<String>) {
        io.reactivex.schedulers.Schedulers.io().scheduleDirect {
            val manager = com.ixsalia.sync.manager.SyncManager(DbApplication.getApplication())
            try {
                if (manager.sync(tables.joinToString(","), 0, System.currentTimeMillis(), true, true)) {
                    notifySuccess()
                }
            } finally {
                manager.close()
            }
        }
    }

    /**
     * The manual sync of a time range: the local changes of both lists are sent, then the rows of
     * the synced tables are fetched into the main database and the records (written straight to
     * the main database) are fetched. Runs on the caller's thread; a failure throws
     * [SyncException]. Its request and outcome are written to the manual sync log (a .sync file
     * in the manual sync log folder).
     */
    fun submitSync(start: Long, end: Long, syncTables: List<String>, syncToFlashTables: List<String>) {
        val manager = com.ixsalia.sync.manager.SyncManager(DbApplication.getApplication())
        val log = FileLogWriter.TypeA(1)
        try {
            val tables = syncTables.filter { it.isNotBlank() }.joinToString(",")
            val flashTables = syncToFlashTables.filter { it.isNotBlank() }.joinToString(",")
            TrackLogger.syncLog(TAG, "submitSync $start-$end tables=$tables flash=$flashTables")
            log.append("submitSync $start-$end tables=$tables flash=$flashTables\n")
            for (table in tables.split(",") + flashTables.split(",")) {
                if (table.isNotEmpty()) manager.addSyncTable(true, table, start, end)
            }
            for (table in tables.split(",") + flashTables.split(",")) {
                if (table.isNotEmpty()) manager.addSyncTable(false, table, start, end)
            }
            val synced = manager.execute()
            log.append((if (synced) "sync successful" else "sync failed: " + manager.progressMessage.message) + "\n")
            if (!synced) {
                throw SyncException(0, manager.progressMessage.message, null)
            }
        } finally {
            manager.close()
            log.close()
            SyncLogUtil.save()
        }
        notifySuccess()
    }

    /**
     * Whether the file is there to be read; with mustExist a missing or unreadable file throws
     * [SyncException].
     */
    fun ensureFileReady(file: File, mustExist: Boolean): Boolean {
        val ready = file.isFile && file.canRead()
        if (!ready) {
            TrackLogger.syncLog(TAG, "file not ready " + file.absolutePath)
            if (mustExist) {
                throw SyncException(0, "file not ready: " + file.absolutePath, null)
            }
        }
        return ready
    }
}
