/*
 * Stateless helpers that format, mask, truncate, parse and join strings for display. parseInt,
 * parseLong and parseDoubleOrDefault turn null, empty or malformed text into 0 or a default and
 * print the trace on a format error. The masking and grouping helpers return inputs that are too
 * short unchanged. Some methods build on others: parseDouble delegates to parseDoubleOrDefault,
 * and joinWithComma to joinArrayWrapped. Both abbreviateNumber variants pass in-range values to
 * NumberFormatter.formatGrouped, and formatCard and maskAndGroup share the same four-character
 * grouping loop.
 */
package com.ixsalia.util.toast

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import com.ixsalia.util.StringJoiner
import com.ixsalia.util.objects.ObjectUtils
import java.math.BigDecimal
import java.nio.charset.Charset

/**
 * String 字符串相关操作类
 */
object StringUtils {
    /**
     * 替换字符串第一个字符
     *
     * @param srcStr
     * @param firstChar
     * @return
     */
    @JvmStatic
    fun replaceFirstChar(srcStr: String?, firstChar: String?): String? {
        // Null, empty and one-character strings come back as they are; otherwise the first
        // character is replaced by all of firstChar, e.g. ("abc", "X") gives "Xbc" and ("abc",
        // "XY") gives "XYbc".
        var srcStr = srcStr
        if (srcStr != null && "" != srcStr) {
            if (srcStr.length == 1) return srcStr
            val sb = StringBuffer(srcStr)
            sb.replace(0, 1, firstChar)
            srcStr = sb.toString()
        }
        return srcStr
    }

    /**
     * 隐藏号码的一部分：少于9位时前面部分用replaceChar代替，只保留后四位；
     * 否则把中间部分替换成replaceChar
     *
     * @param srcStr
     * @param replaceChar
     * @return
     */
    @JvmStatic
    fun maskNumber(srcStr: String, replaceChar: String): String {
        var srcStr = srcStr
        // Strings shorter than five characters come back unmasked.
        if (srcStr.length >= 5) {
            if (srcStr.length < 9) {
                // For 5 to 8 characters only the last four survive, preceded by the first len-4
                // characters of replaceChar, so replaceChar must be at least that long: "1234567"
                // with "****" gives "***4567".
                srcStr = StringBuffer().append(replaceChar.substring(0, srcStr.length - 4)) //匿名电话
                        .append(srcStr.substring(srcStr.length - 4)).toString()
            } else {
                val sb = StringBuffer(srcStr)
                // Six characters around the middle, from len/2-2 up to len/2+4, are replaced by
                // all of replaceChar: "13812345678" (len 11) loses indices 3..8 and with "****"
                // gives "138****78".
                sb.replace(srcStr.length / 2 - 2, srcStr.length / 2 + 4, replaceChar)
                srcStr = sb.toString()
            }
        }
        return srcStr
    }

    @JvmStatic
    fun equalsNullSafe(string1: String?, string2: String?): Boolean {
        // True only when both are null; exactly one null gives false.
        if (string1 == null || string2 == null) {
            return if (string1 == null && string2 == null) true else false
        }
        return if (string1 != string2) false else true
    }

    /**
     * 格式化手机号或子字符串
     *
     * @param phoneNo
     * @return
     */
    @JvmStatic
    fun formatPhoneOrTruncate(phoneNo: String?, count: Int): String? {
        var phoneNo = phoneNo
        if (phoneNo != null && "" != phoneNo) {
            // Any 11-character string is split 3-4-4 with hyphens, digits or not: "13812345678"
            // gives "138-1234-5678".
            if (phoneNo.length == 11) {
                val sb = StringBuffer()
                phoneNo = sb.append(phoneNo.substring(0, 3)).append("-") //手机号
                        .append(phoneNo.substring(3, 7)).append("-")
                        .append(phoneNo.substring(7, 11)).toString()
            } else {
                // Other lengths longer than count keep the first count characters plus "...", e.g.
                // ("Alexander", 4) gives "Alex..."; shorter ones pass through.
                if (phoneNo.length > count) {
                    val sb = StringBuffer()
                    phoneNo = sb.append(phoneNo.substring(0, count)).append("...").toString() //姓名
                }
            }
        }
        return phoneNo
    }

    /**
     * 按字节截取字符串并添加“...”
     *
     * @param srcStr
     * @param length
     * @return
     */
    @JvmStatic
    fun truncateByBytes(srcStr: String?, length: Int): String {
        if (srcStr == null) {
            return ""
        }
        try {
            // In GB2312 an ASCII character takes one byte and a Chinese character two bytes with
            // the high bit set, which read as negative Kotlin bytes.
            val bytes = srcStr.toByteArray(Charset.forName("gb2312"))
            // Text that fits within length bytes is returned without "...".
            if (bytes.size > length) {
                val bytes2 = ByteArray(length)
                for (i in bytes2.indices) {
                    bytes2[i] = bytes[i]
                }
                // An odd count of negative bytes means the prefix ends in half of a two-byte
                // character, so that byte is dropped: "ab中文" with length 3 keeps a, b and one high
                // byte, counts 1, cuts to 2 and gives "ab...".
                val cut = if (bytes2.count { it < 0 } % 2 != 0) length - 1 else length
                return StringBuffer().append(String(bytes2, 0, cut, Charset.forName("gb2312"))).append("...").toString()
            }
            return srcStr
        } catch (e: Exception) {
            return srcStr
        }

    }

    /**
     * 每隔4个字符加一个“-”
     *
     * @param str
     * @return
     */
    @JvmStatic
    fun formatCard(str: String, count: Int): String {
        var str = str
        // Longer than count gives the first count characters plus "..." with no grouping.
        if (str.length > count) {
            val sb = StringBuffer()
            return sb.append(str.substring(0, count)).append("...").toString()
        } else if (str.length >= 7) {
            val sb = StringBuffer()
            while (str.length - 4 > 0) {
                sb.append(
                        str.substring(
                                0, 4
                        )
                )
                sb.append("-")
                str = str.substring(
                        4,
                        str.length
                )
                // The tail is appended only once four or fewer characters remain, which also ends
                // the loop: "123456789" becomes "1234-", then "5678-", then "9", giving
                // "1234-5678-9".
                if (str.length <= 4) {
                    sb.append(str)
                }
            }
            str = sb.toString()
        }
        return str
    }

    /**
     * 加密手机号
     * * 如果长度大于count，保留前四位和后四位，中间用“****”代替；
     * * 否则长度不少于7位时每隔4个字符加一个“-”
     *
     * @param str
     * @param count
     * @return
     */
    @JvmStatic
    fun maskAndGroup(str: String, count: Int): String {
        // 长度大于count时，前四后四，中间使用****替换
        var str = str
        // Taking the first and last four needs at least four characters, which holds whenever
        // count is 3 or more: "6222021234567890" with count 12 gives "6222****7890".
        if (str.length > count) {
            val sb = StringBuffer()
            return sb.append(str.substring(0, 4)).append("****")
                    .append(
                            str.substring(
                                    str.length - 4,
                                    str.length
                            )
                    )
                    .toString()
        } else if (str.length >= 7) {
            val sb = StringBuffer()
            while (str.length - 4 > 0) {
                sb.append(
                        str.substring(
                                0, 4
                        )
                )
                sb.append("-")
                str = str.substring(
                        4,
                        str.length
                )
                if (str.length <= 4) {
                    sb.append(str)
                }
            }
            str = sb.toString()
        }
        return str
    }

    /**
     * 安全类型转换，String转换double类型
     *
     * @param str
     * @param defaultDouble
     * @return
     */
    @JvmStatic
    fun parseDoubleOrDefault(str: String?, defaultDouble: Double): Double {
        var value = defaultDouble
        try {
            // Null or empty keeps the default; parseDouble accepts surrounding whitespace and
            // forms such as "1e3", and any other failure prints the trace and keeps the default.
            if (str != null && str.length > 0) {
                value = java.lang.Double.parseDouble(str)
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

        return value
    }


    /**
     * 格式化数字
     * width位数
     * num,要格式话的数字。可是整数int，可以是浮点，也可以是字符串
     *
     * @param width
     * @param num
     * @return
     */
    @JvmStatic
    fun padWithZeros(width: Int, num: Any): String {
        // width counts digits only; a minus sign is added outside the padding.
        val formatString = "%0" + width + "d"
        var zeros: StringBuilder?
        if (num is Int) {
            // Ints are padded by absolute value: (5, -42) gives "-00042".
            val padded = String.format(formatString, Math.abs(num))
            return if (num < 0) "-$padded" else padded
        } else if (num is Double) {
            // Doubles lose their decimal point and the remaining digits are read as an Int, so (6,
            // 3.5) gives "000035" and (3, 2.0) gives "020"; digit strings that don't parse as an
            // Int, such as exponent forms, throw NumberFormatException.
            val digits = ("" + Math.abs(num)).replace(".", "")
            val result = String.format(formatString, Integer.valueOf(digits))
            return if (num >= 0) result else "-$result"
        } else if (num is String) {
            // Strings only lose their dots and are left-padded with zeros to width, e.g. (5,
            // "1.2") gives "00012"; longer ones come back unpadded and a sign gets no special
            // handling.
            var digits = num.replace(".", "")
            if (digits.length < width) {
                zeros = StringBuilder()
                for (i in 0 until width - digits.length) {
                    zeros.append("0")
                }
                return zeros.append(digits).toString()
            }
            return digits
        } else {
            // Any other type, Long included, is returned via toString with no padding.
            return num.toString()
        }
    }

    @JvmStatic
    fun highlightText(tipRed: String, highLightStr: String, redSize: Int, cr: Int): SpannableString {
        // Only the first occurrence is styled; with no match the text comes back unstyled.
        val start = tipRed.indexOf(highLightStr)
        val ss = SpannableString(tipRed)
        if (start < 0) return ss
        // Both spans cover [start, start + length) and the size span reads redSize as dp: "Pay 50
        // now" with "50" styles indices 4..5.
        ss.setSpan(
                ForegroundColorSpan(cr), start, start + highLightStr.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(AbsoluteSizeSpan(redSize, true), start, start + highLightStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ss
    }

    /**
     * 格式化double类型数据，去除小数点后多余的0
     *
     * @param d
     * @return
     */
    @JvmStatic
    fun formatPlainDouble(d: Double?): String {
        // The short decimal form is used with trailing zeros removed, so 2.0 gives "2" and 0.1
        // gives "0.1"; null throws.
        return BigDecimal.valueOf(d!!).stripTrailingZeros().toPlainString()
    }

    /**
     * 安全的类型转换，String转换Boolean类型，当字符串为空，返回false
     *
     * @param str
     * @return
     */
    @JvmStatic
    fun parseBooleanOrFalse(str: String?): Boolean {

        try {
            if (str != null && str.length > 0) {
                // parseBoolean yields true only for "true" in any letter case, so "TRUE" is true
                // while "yes" or "1" is false.
                return java.lang.Boolean.parseBoolean(str)
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * 是否为空
     *
     * @param str
     * @return
     */
    @JvmStatic
    fun isNull(str: String?): Boolean {
        if (str != null) {
            // Trims characters at or below ' ' from both ends as String.trim does: st moves right
            // past leading ones, then end moves left past trailing ones.
            var st = 0
            var end = str.length - 1
            var leadingWhitespaceDone = false
            while (st <= end) {
                val index = if (leadingWhitespaceDone) end else st
                val match = str[index] <= ' '
                if (!leadingWhitespaceDone) {
                    if (match) {
                        st++
                    } else {
                        leadingWhitespaceDone = true
                    }
                } else {
                    if (match) {
                        end--
                    } else {
                        break
                    }
                }
            }
            // The trimmed text is compared with "null" case-sensitively, but emptiness is tested
            // on the untrimmed string, so " null " and "" give true while "   " and "NULL" give
            // false.
            return "null" == str.subSequence(st, end + 1).toString() || "" == str
        }
        return true
    }


    @JvmStatic
    fun join(
            delimiter: CharSequence,
            vararg array: CharSequence
    ): String {
        ObjectUtils.requireNonNull(delimiter)
        ObjectUtils.requireNonNull(array)
        val joiner = StringJoiner(delimiter)
        for (cs in array) {
            joiner.add(cs)
        }
        return joiner.toString()
    }

    @JvmStatic
    fun parseInt(str: String?): Int {
        var int1 = 0
        if (str != null && "" != str) {
            try {
                // Integer.valueOf does not trim, so " 5", "1.0" and values beyond Int range all
                // give 0 after printing the trace.
                int1 = Integer.valueOf(str)!!
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }

        }
        return int1
    }

    /**
     * 字符串转成Long
     *
     * @param mid String 数据
     * @return Long  数据
     */
    @JvmStatic
    fun parseLong(mid: String?): Long {
        var id = 0L
        if (mid != null && "" != mid) {
            try {
                // As in parseInt, untrimmed, decimal or out-of-range text gives 0.
                id = java.lang.Long.valueOf(mid)!!
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }

        }
        return id
    }

    fun abbreviateNumber(
            srcStr: String,
            count: Int,
            context: Context?
    ): String? {
        var str = srcStr
        // i is the length of the integer part, up to the first dot or the whole string.
        var i = srcStr.indexOf(".")
        if (i == -1) {
            i = srcStr.length
        }
        // A too-long integer part keeps the first count characters of the whole string plus "...":
        // ("123456.78", 4) gives "1234...".
        if (i > count) {
            val sb = StringBuffer()
            str = sb.append(srcStr.substring(0, count)).append("...").toString()
        } else {
            // Text containing a comma is returned unchanged; anything else must parse as a double
            // or NumberFormatException propagates.
            if (!str.contains(",")) {
                str = NumberFormatter.formatGrouped(java.lang.Double.parseDouble(str))
            }
        }
        return str
    }

    /**
     * 字符串转换为不使用科学计数法的数字字符串
     *
     * @param str
     * @return
     */
    fun toPlainDecimal(str: String?): String {
        // BigDecimal keeps the exact digits, so "1E+3" gives "1000"; null or non-numeric text
        // throws.
        return BigDecimal(str).toPlainString()
    }

    /**
     * 安全类型转换，String转换double类型
     *
     * @return
     */
    fun parseDouble(str: String?): Double {
        return parseDoubleOrDefault(str, 0.0)
    }

    fun joinWithComma(list: Array<String>): String {
        // E.g. ["a", "b"] gives "a,b" and an empty array gives "".
        return joinArrayWrapped(list, ",", "", "")
    }


    /**
     * @param srcStr   金额
     * @param count    显示位数
     * @param context
     * @param location
     * @return
     */
    @JvmStatic
    fun abbreviateNumberFallback(
            srcStr: String,
            count: Int,
            context: Context?,
            location: String?
    ): String? {
        var str = srcStr
        var i = srcStr.indexOf(".")
        if (i == -1) {
            i = srcStr.length
        }
        if (i > count) {
            val sb = StringBuffer()
            str = sb.append(srcStr.substring(0, count)).append("...").toString()
        } else {
            // Unlike abbreviateNumber, every in-range value is parsed, so comma-grouped text such
            // as "1,234" throws NumberFormatException here.
            str = NumberFormatter.formatGrouped(java.lang.Double.parseDouble(str))
        }
        return str
    }


    fun joinLongs(delimiter: CharSequence, vararg array: Long): String {
        ObjectUtils.requireNonNull(delimiter)
        ObjectUtils.requireNonNull(array)
        val joiner = StringJoiner(delimiter)
        for (cs in array) {
            joiner.add(cs.toString() + "")
        }
        return joiner.toString()
    }

    fun joinObjects(
            delimiter: CharSequence,
            list: Collection<*>
    ): String {
        ObjectUtils.requireNonNull(delimiter)
        ObjectUtils.requireNonNull(list)
        val joiner = StringJoiner(delimiter)
        for (cs in list) {
            // A null element is added as the text "null", since Kotlin's toString on a nullable
            // receiver yields that.
            joiner.add(cs.toString())
        }
        return joiner.toString()
    }

    fun joinArrayWrapped(
            list: Array<String>,
            splitStr: String,
            startSplitStr: String,
            endSplitStr: String
    ): String {
        val result = StringBuilder()
        result.append(startSplitStr)
        // The separator goes before every element but the first, and start and end are added even
        // for an empty array: (["a","b"], ";", "[", "]") gives "[a;b]", and an empty array gives
        // "[]".
        for (i in list.indices) {
            if (i > 0) {
                result.append(splitStr)
            }
            result.append(list[i])
        }
        return result.append(endSplitStr).toString()

    }


}
