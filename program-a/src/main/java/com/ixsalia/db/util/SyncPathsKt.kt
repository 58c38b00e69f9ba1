/*
 * Builds the sync-log folder path on external storage under ixsalia/{shopId}/, using a folder name
 * from a string resource, plus a temp subfolder inside it. Also builds the time-stamped names for
 * archives and per-type log files. Each path getter creates its folder when it is missing, so
 * reading a path again recreates a folder that was deleted.
 */
@file:JvmName("SyncPathsKt")

package com.ixsalia.db.util

import android.os.Environment
import com.ixsalia.db.DbApplication
import com.ixsalia.db.DbUtils as PreferenceHolder
import com.ixsalia.db.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 压缩文件名命名规则：[{shopName}_{brand}_{date}_{timestamp}.sync]
 */
fun buildSyncZipName(): String {
    val date = Date()
    val dateFormat = SimpleDateFormat("yyyyMMdd")
    // The millisecond timestamp after the date makes names from separate calls differ unless they
    // fall in the same millisecond.
    return "${PreferenceHolder.getIxsaliaPreferenceManager().shopName}_${DbApplication.getApplication().getBrand()}_${dateFormat.format(date)}_${date.time}.sync"
}

/**
 * 获取sd卡整个日志文件夹位置
 */
val manualSyncLogDir: String
    get() {
        val file = File(Environment.getExternalStorageDirectory().toString() + "/ixsalia/" +
                PreferenceHolder.getIxsaliaPreferenceManager().shopId + "/" +
                DbApplication.getApplication().getString(R.string.manual_sync_log_manage))
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.absolutePath
    }

/**
 * 每次导出完成需要删除这个文件夹
 */
val tempDir: String
    get() {
        val file = File(Environment.getExternalStorageDirectory().toString() + "/ixsalia/" +
                PreferenceHolder.getIxsaliaPreferenceManager().shopId + "/" +
                DbApplication.getApplication().getString(R.string.manual_sync_log_manage) + "/temp")
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.absolutePath
    }

fun manualSyncLogName(i: Int): String {
    val date = Date()
    val dateFormat = SimpleDateFormat("yyyyMMdd")
    // Example for type 2: {shopName}_{brand}_{yyyyMMdd}_2_{millis}.txt.
    val fileName = "${PreferenceHolder.getIxsaliaPreferenceManager().shopName}_${DbApplication.getApplication().getBrand()}_" +
            "${dateFormat.format(date)}_${i}_${date.time}.txt"
    return fileName
}
