/*
 * Receives remote commands. postCommand wraps each command string in a CommandRunnable and hands
 * it to RxJava's io scheduler; that runnable then calls flushLog or backupByTimeRange.
 */
package com.ixsalia.pos

import com.ixsalia.backup.BackupFileManager
import com.ixsalia.log.LogZipper
import com.ixsalia.util.toast.StringUtils

import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

/**
 * 远程命令处理器
 */
object RemoteCommandHandler {
    
    /**
     * 刷新日志
     */
    fun flushLog() {
        LogZipper.uploadTrackLogAsync()
    }

    /**
     * 按时间范围备份数据
     */
    fun backupByTimeRange(jsonObject: JSONObject) {
        // A missing or non-numeric startTime or endTime throws here; the exception is caught and
        // printed, so no backup is made.
        try {
            val startTime = jsonObject.getLong("startTime")
            val endTime = jsonObject.getLong("endTime")
            val data = BackupFileManager.getBackupPathsBetween(startTime, endTime)
            // A zip is built only when the path in data.first is present and data.second has at
            // least one entry.
            if (!StringUtils.isNull(data.first) && !data.second.isEmpty()) {
                BackupFileManager.zipBackupFiles(data.first, data.second)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 将命令交给调度器执行
     */
    @Synchronized
    fun postCommand(command: String) {
        // The lock covers only scheduling; scheduleDirect returns at once, so several commands can
        // still run at the same time on io threads.
        try {
            Schedulers.io().scheduleDirect(CommandRunnable(command))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
