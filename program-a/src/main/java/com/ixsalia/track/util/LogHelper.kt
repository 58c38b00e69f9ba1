/*
 * Gives one shared logger named "Lqk_Log" to the tracking code. It also has helpers to map numeric
 * levels to log4j levels and to write stack traces. Every logging method checks the logger's
 * runtime type and calls either the log4j 2 API or the log4j 1 API.
 */
package com.ixsalia.track.util

import android.os.Build
import org.apache.log4j.Level
import org.apache.log4j.Logger
import org.apache.logging.log4j.LogManager
import java.io.PrintWriter
import java.io.StringWriter

internal object LogHelper {
    /**
     * The logger is created lazily on first use. It is a log4j 2 logger on API 25 or lower and a
     * log4j 1 Logger above that.
     */
    private val logger by lazy { if (Build.VERSION.SDK_INT <= 25) LogManager.getLogger("Lqk_Log") else Logger.getLogger("Lqk_Log") }

    /**
     * 把日志等级数值转换为 log4j 的 level
     * @param level 设置的日志输出等级。1 关闭输出，2 致命错误，3 错误日志，4 警告日志，5 信息日志，7 跟踪日志，8 所有日志，其余为调试日志
     */
    fun toLog4jLevel(level: Int): Level = when (level) {
        // Values 0, 6 and any value not listed here fall through to DEBUG.
        7 -> Level.TRACE
        5 -> Level.INFO
        4 -> Level.WARN
        3 -> Level.ERROR
        2 -> Level.FATAL
        1 -> Level.OFF
        8 -> Level.ALL
        else -> Level.DEBUG
    }


    /**
     * 把异常堆栈输出到日志
     *
     * @param e Throwable实例
     */
    fun logStackTrace(e: Throwable) {
        var sw: StringWriter? = null
        var pw: PrintWriter? = null
        try {
            sw = StringWriter()
            // The stack trace is printed into an in-memory writer, so the logged text includes the
            // full trace and its causes.
            pw = PrintWriter(sw, true)
            e.printStackTrace(pw)
            pw.flush()
            sw.flush()
            val sStackTrace: String = sw.toString()
            logger.let { log ->
                when (log) {
                    is org.apache.logging.log4j.Logger -> log.error("错误日志 \n$sStackTrace")
                    is Logger -> log.error("错误日志 \n$sStackTrace")
                }
            }
        } catch (inner: Exception) {
            // If that fails, the trace is rebuilt from e.toString() and the frames alone, leaving
            // out causes, and it is logged at info level instead of error.
            try {
                val sb: StringBuilder = StringBuilder()
                val ste = e.stackTrace
                sb.append(e.toString() + "\n")
                for (i in 0 until ste.size) {
                    sb.append(ste[i].toString() + "\n")
                }
                logger.let { log ->
                    when (log) {
                        is org.apache.logging.log4j.Logger -> log.info("错误日志 \n$sb")
                        is Logger -> log.info("错误日志 \n$sb")
                    }
                }
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        } finally {
            // Both writers are closed in finally, whether or not logging succeeded.
            pw?.close()
            sw?.close()
        }
    }

    fun info(info: String) {
        logger.let { log ->
            when (log) {
                is org.apache.logging.log4j.Logger -> log.info(info)
                is Logger -> log.info(info)
            }
        }
    }

    fun info(message: Any, t: Throwable) {
        logger.let { log ->
            when (log) {
                is org.apache.logging.log4j.Logger -> log.info(message, t)
                is Logger -> log.info(message, t)
            }
        }
    }

    /** Writes the exception's stack trace to the track log. */
    fun reportException(e: Throwable) {
        // This delegates directly to logStackTrace.
        logStackTrace(e)
    }
}
