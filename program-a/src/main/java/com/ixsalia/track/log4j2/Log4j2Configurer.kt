package com.ixsalia.track.log4j2

import android.content.Context
import com.ixsalia.track.TrackManager
import java.util.Properties

/**
 * 日志配置（SDK 25 及以下）。
 * <br></br>
 * 与 com.ixsalia.track.logconfig.LogConfigurator 对应。日志写入 TrackManager 的日志文件，
 * 输出等级取自配置资源中根 logger 的等级。
 */
object Log4j2Configurer {

    private const val PREFIX = "org.apache.logging.log4j.simplelog."

    /**
     * 必须在第一次取得 logger 之前调用
     */
    @JvmStatic
    fun configure(context: Context, configRes: Int) {
        val logFile = TrackManager.filePath + "/" + TrackManager.fileName
        // The configuration resource refers to the log file and its limits through these.
        System.setProperty("track.log.file", logFile)
        System.setProperty("track.log.maxFileSize", TrackManager.maxFileSize)
        System.setProperty("track.log.maxBackupIndex", TrackManager.maxBackupIndex)

        val level = readRootLevel(context, configRes) ?: "INFO"
        System.setProperty(PREFIX + "level", level.uppercase())
        System.setProperty(PREFIX + "logFile", logFile)
        System.setProperty(PREFIX + "showdatetime", "true")
        System.setProperty(PREFIX + "dateTimeFormat", "yyyy-MM-dd HH:mm:ss.SSS")
        System.setProperty(PREFIX + "showlogname", "true")
    }

    /**
     * The root logger's level in the configuration resource ("log4j.rootLogger=DEBUG, file" or
     * "rootLogger.level=DEBUG"); null when the resource cannot be read.
     */
    private fun readRootLevel(context: Context, configRes: Int): String? {
        return try {
            val properties = Properties()
            context.resources.openRawResource(configRes).use { properties.load(it) }
            val rootLogger = properties.getProperty("log4j.rootLogger")
            if (rootLogger != null) {
                rootLogger.split(",")[0].trim().ifEmpty { null }
            } else {
                properties.getProperty("rootLogger.level")?.trim()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
