/*
 * Deletes stored files dated from a fixed start up to one month before the last sync time. The
 * sync time comes from database settings. The parent folder of each listed file is then passed to
 * FileUtils.deleteEmptyDirectory. A failure while deleting is reported through TrackLogger, not
 * thrown.
 */
package com.ixsalia.util.cleanup

import com.ixsalia.basic.RootApplication
import com.ixsalia.db.base.DateHelper
import com.ixsalia.db.model.DatabaseSettings
import com.ixsalia.log.TrackLogger
import com.ixsalia.util.file.FileUtils
import java.io.File
import java.util.Calendar
import java.util.Date

/**
 * 老数据清理工具类
 *
 * @see DateHelper.getFilePaths
 */
object OldFileCleaner {

    /**
     * 清理老数据
     */
    fun cleanOldFiles() {
        // Read outside the try block, so a failure while reading the sync time reaches the caller
        // rather than the logger.
        val oneMonthsAgoSinceLastSyncTime = getLastSyncTime()
        try {
            val calendar = Calendar.getInstance()
            calendar.time = Date(oneMonthsAgoSinceLastSyncTime)
            // Moves the cutoff back one calendar month, so a sync in mid-March gives a cutoff in
            // mid-February.
            calendar.add(Calendar.MONTH, -1)
            // 从 2012-01-01 (UTC+8) 起，清理到上次同步时间一个月前为止
            val files = DateHelper.getFilePaths(1325347200000, calendar.timeInMillis, false) ?: return
            if (files.isEmpty()) return
            // A set holds each parent folder once, and folders are handled only after every listed
            // file has been deleted.
            val set = HashSet<String>()
            for (filePath in files) {
                val file = File(filePath)
                val parentFile = file.parentFile
                set.add(parentFile.absolutePath)
                if (file.exists()) {
                    file.delete()
                }
            }
            for (deleteDir in set) {
                val file = File(deleteDir)
                FileUtils.deleteEmptyDirectory(file)
            }
        } catch (e: Exception) {
            TrackLogger.reportException(e)
        }
    }

    fun getLastSyncTime(): Long {
        val ds = DatabaseSettings(RootApplication.getApplication())
        val lastSyncTime = ds.getLastSyncTime()
        ds.close()
        return lastSyncTime
    }
}
