/*
 * Pretty-prints a JSON string by walking it one character at a time. A line break is added after
 * each opening bracket and comma, and before each closing bracket, with one tab per nesting level.
 * A quote flag keeps brackets and commas inside string literals from being treated as structure.
 * For example, {"a":1,"b":2} becomes {, then tab "a":1, on the next line, tab "b":2 on the line
 * after, and } last. Whitespace already in the input is copied unchanged.
 */
package com.ixsalia.track.util

import java.text.SimpleDateFormat
import java.util.Locale

internal object JsonFormatter {
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA)

    /**
     * 返回格式化JSON字符串。
     *
     * @param json 未格式化的JSON字符串。
     * @return 格式化的JSON字符串。
     */
    fun formatJson(json: String?): String {
        try {
            // Null or empty input returns an empty string rather than throwing.
            if (json == null || "" == json) {
                return ""
            }
            val result = StringBuilder()
            var pos = 0 // 缩进层级。
            var current: String // 当前字符。
            var nextChar: Char
            // This is true while the scan is inside a string literal, where characters are copied
            // without any line breaks.
            var handledQuote = false

            val jsonLen = json.length
            var i = 0
            while (i < jsonLen) {
                current = json[i].toString()
                when (current) {
                    "{", "[" -> {
                        result.append(current)
                        if (!handledQuote) {
                            result.append('\n')// 如果字符是'{', '['并且不在引号内，则'{', '['后换行。
                            pos++
                            appendIndent(result, pos)
                        }
                    }

                    "}", "]" -> {
                        if (!handledQuote) {
                            result.append('\n') // 如果字符不在引号内，则换行。
                            // Unbalanced input can drive pos below zero, and appendIndent then
                            // adds no tabs.
                            pos--
                            appendIndent(result, pos)
                        }
                        result.append(current)
                    }

                    "," -> {
                        result.append(current)
                        // nextChar actually holds the previous character, so a comma that directly
                        // follows a backslash gets no line break.
                        nextChar = if (i > 0) json[i - 1] else '\u0000'
                        if (nextChar != '\\' && !handledQuote) {// 当前字符为“,”逗号，且不存在引号或转义字符，才换行。
                            result.append('\n')
                            appendIndent(result, pos)
                        }
                    }

                    "\"" -> {
                        result.append(current)
                        var slashes = 0
                        // This counts the run of backslashes just before the quote. For \\" the
                        // count is 2, so the quote still opens or closes a string.
                        while (i - slashes > 0 && json[i - slashes - 1] == '\\') slashes++
                        // A quote after an odd run of backslashes is taken as escaped and does not
                        // toggle the in-string state.
                        if (slashes % 2 == 0) {
                            // 当字符是引号，且前面连续的\个数为偶数，则视做开始或结束标识。
                            // 若handledQuote值为true，表示前面存在"，现在应该为结束引号。
                            handledQuote = !handledQuote
                        }
                    }

                    else -> {
                        result.append(current)
                    }
                }
                i++
            }
            return result.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }

    }

    /**
     * 添加缩进。
     *
     * @see .formatJson
     */
    private fun appendIndent(result: StringBuilder, count: Int) {
        try {
            for (i in 0 until count) {
                result.append('\t')
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
