/*
 * Packs the temporary sync-log folder into a .sync archive in the sync-log folder, then deletes
 * the temporary folder. After that it removes log-folder files last modified more than seven days
 * ago. listFilesByType supplies the file names for that sweep.
 */
package com.ixsalia.db.util

import com.ixsalia.util.file.FileUtil
import com.ixsalia.util.file.FileUtils
import com.ixsalia.util.log.AppLogger
import java.io.File

class SyncLogUtil {
    companion object {

        /**
         * 日志缓存池
         */
        private val logCache: MutableMap<String, FileLogWriter> = mutableMapOf()


        /**
         * 返回指定文件夹下所有文件
         *
         * @param path 文件夹路径(绝对路径)
         * @return 文件名集合
         */
        fun listFileNames(path: String?) = listFilesByType(path, 0)


        /**
         * 将临时日志文件夹打包为 .sync 文件，删除临时文件夹，并清理 7 天前的文件
         */
        fun save() {
            val toFile = File(manualSyncLogDir, buildSyncZipName())
            FileUtil.zipFolder(tempDir, toFile.absolutePath)
            FileUtils.deleteDirectoryByPath(tempDir)
            // 7 * 24 * 3600 * 1000 = 604,800,000 ms, which still fits in Int, so the product does
            // not overflow before it is subtracted from the Long clock.
            val expiredTime = System.currentTimeMillis() - 7 * 24 * 3600 * 1000
            val logDir = manualSyncLogDir
            // Only plain files are listed, and the archive just written is newer than the cutoff,
            // so it is kept.
            listFileNames(logDir)?.forEach {
                val file = File(logDir, it)
                if (file.exists() && file.lastModified() < expiredTime) {
                    file.delete()
                }
            }
            AppLogger.debug("ManualSyncLogUtility", "打包日志完成")
        }

        /**
         * 通用方法，根据类型获取文件夹下的文件列表，与文件忽略
         *
         * @param path 文件文件路径
         * @param type 0筛选文件，1筛选文件夹，其他返回文件夹下文件与文件夹
         */
        fun listFilesByType(path: String?, type: Int): Array<String>? {
            // If the path is not a readable directory, listFiles returns null and that null is
            // passed on.
            val files = File(path).listFiles() ?: return null
            val resultBuilder = ArrayList<String>()
            files.forEach {
                if (type == 0 && !it.isFile) {
                    return@forEach
                }
                if (type == 1 && !it.isDirectory) {
                    return@forEach
                }
                resultBuilder.add(it.name)
            }
            return resultBuilder.toTypedArray()
        }
    }
}
