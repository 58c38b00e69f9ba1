/*
 * Wraps the orhanobut Logger behind one on/off flag, so every call is silent until
 * setDebugMode(true, ...) registers a pretty-printing adapter and sets the flag. When a message
 * has no format arguments it first goes through sanitize, so a literal % is not read as a format
 * specifier.
 */
package com.ixsalia.util.log

import com.orhanobut.logger.PrettyFormatStrategy
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.Printer

object AppLogger {

    private var debugEnabled = false

    /**
     * 对参数中的%字符进行转义
     *
     * @param source 原始字符串
     * @return 如果源字符串中有%字符,则进行转义
     */
    private fun sanitize(source: String): String {
        return if (source.isNotEmpty()) {
            // For example "50% done" is logged as "50~ done".
            source.replace("%", "~")
        } else source
    }

    private fun getLogger(tag: String): Printer {
        return Logger.t(tag)
    }

    fun debug(tag: String, msg: String, vararg args: Any) {
        // With arguments, msg is used unchanged as the format string, so any % in it must be a
        // valid specifier.
        if (debugEnabled) getLogger(tag).d(if (args.isEmpty()) sanitize(msg) else msg, *args)
    }

    fun info(tag: String, msg: String, vararg args: Any) {
        if (debugEnabled) getLogger(tag).i(if (args.isEmpty()) sanitize(msg) else msg, *args)
    }

    fun warn(tag: String, msg: String, vararg args: Any) {
        if (debugEnabled) getLogger(tag).w(if (args.isEmpty()) sanitize(msg) else msg, *args)
    }

    fun verbose(tag: String, vararg args: Any) {
        // The whole args array is handed to d as a single object.
        if (debugEnabled) getLogger(tag).d(args)
    }

    fun error(tag: String, msg: String, vararg args: Any) {
        if (debugEnabled) getLogger(tag).e(if (args.isEmpty()) sanitize(msg) else msg, *args)
    }

    fun setDebugMode(enable: Boolean, tag: String) {
        debugEnabled = enable
        // Disabling only clears the flag; an adapter added earlier stays registered.
        if (enable) {
            val formatStrategy = PrettyFormatStrategy.newBuilder()
                    .showThreadInfo(true)
                    .methodCount(2)
                    .methodOffset(5)
                    .tag(tag)
                    .build()

            Logger.addLogAdapter(AndroidLogAdapter(formatStrategy))
        }
    }

    fun logObject(tag: String, any: Any) {
        if (debugEnabled) Logger.t(tag).d(any)
    }

    fun logError(tag: String, msg: String) {
        if (debugEnabled) Logger.t(tag).e(sanitize(msg))
    }

    fun isDebug() = debugEnabled

    fun debugLong(tag: String, l: Long, vararg args: Any) {
        if (debugEnabled) getLogger(tag).i(l.toString(), args)
    }

    /**
     * 使用统一的tag
     */
    fun debugMessage(msg: String) {
        if (debugEnabled) getLogger("_LQK").d(sanitize(msg))
    }

    /**
     * 使用统一的tag
     */
    fun errorMessage(msg: String) {
        // Unlike debugMessage, msg is not sanitized here.
        if (debugEnabled) getLogger("_LQK").e(msg)
    }

    fun logJson(tag: String, msg: String, vararg args: Any) {
        if (debugEnabled) getLogger(tag).json(sanitize(msg))
    }
}
