/*
 * Configures the log4j root logger from the constructor settings in one configure call. configure
 * can clear the existing configuration first. It then sets log4j internal debugging, attaches a
 * rolling file appender and a LogCat appender as each is enabled, and sets the root level last.
 * Each call adds new appenders, so without resetConfig a repeated call leaves the earlier ones
 * attached and each message is written once per appender.
 */
package com.ixsalia.track.logconfig

import com.ixsalia.track.util.AndroidLogAppender
import com.ixsalia.track.util.LogFileHelper
import java.io.IOException
import org.apache.log4j.Category
import org.apache.log4j.Level
import org.apache.log4j.LogManager
import org.apache.log4j.Logger
import org.apache.log4j.PatternLayout
import org.apache.log4j.RollingFileAppender
import org.apache.log4j.helpers.LogLog

/**
 * 日志配置。
 * <br></br>
 * 与 com.ixsalia.track.log4j2.Log4j2Configurer 对应
 * 前者用于 SDK 版本高于 25 的系统
 * 后者用于 SDK 版本 25 及以下的系统
 */
class LogConfigurator(
        private val filePath: String,
        private val fileName: String,
        private val rootLevel: Level,
        private val filePattern: String,
        private val logCatPattern: String,
        private val maxBackupIndex: Int,
        private val maxFileSize: Long,
        /**
         * 设置是否立刻刷新日志到指定存储介质中
         */
        private val immediateFlush: Boolean,
        /**
         * 设置是否将日志信息输出到Android  Monitor -> LogCat
         */
        private val logCatEnabled: Boolean,
        private val fileEnabled: Boolean,
        private val resetConfig: Boolean,
        /** 是否开启log4j库的内部调试，开启后，将打印出log4j的内部调试信息  */
        private val internalDebug: Boolean) {

    private fun configureFileAppender() {
        val root = Logger.getRootLogger()

        val layout = PatternLayout(filePattern)

        val rollingAppender: RollingFileAppender
        try {
            // The file is created first. An IOException from this step or from the appender
            // becomes a RuntimeException, so configure fails instead of running without file
            // logging.
            LogFileHelper.ensureFile(filePath, fileName)
            rollingAppender = RollingFileAppender(layout, filePath + "/" + fileName)
        } catch (e: IOException) {
            throw RuntimeException("配置日志系统异常", e)
        }

        rollingAppender.maxBackupIndex = maxBackupIndex
        // maxFileSize is used as given, and TrackManager passes its value times 1024.
        rollingAppender.maximumFileSize = maxFileSize
        rollingAppender.immediateFlush = immediateFlush
        root.addAppender(rollingAppender)
    }

    private fun configureLogCatAppender() {
        val root: Category = Logger.getRootLogger()
        val layout: PatternLayout = PatternLayout(logCatPattern)
        val appender: AndroidLogAppender = AndroidLogAppender(layout)
        root.addAppender(appender)
    }

    fun configure() {
        val root = Logger.getRootLogger()
        if (resetConfig) {
            LogManager.getLoggerRepository().resetConfiguration()
        }
        LogLog.setInternalDebugging(internalDebug)
        if (fileEnabled) {
            configureFileAppender()
        }
        if (logCatEnabled) {
            configureLogCatAppender()
        }
        // The level is set even when both appenders are disabled.
        root.level = rootLevel
    }

}
