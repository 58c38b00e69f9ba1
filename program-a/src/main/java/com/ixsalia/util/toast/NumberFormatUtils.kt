/*
 * Rewrites numbers written with Arabic-Indic digits and separators into Latin characters;
 * normalize is the public entry point.
 */
package com.ixsalia.util.toast

/**
 * 数字格式辅助类
 */
object NumberFormatUtils {
    /**
     * 将阿拉伯-印度数字转化为拉丁数字，负号不在开头时去掉第一个字符
     */
    private fun toLatinDigits(format: String): String {
        var retStr = format
        // Each Arabic-Indic digit maps to its Latin digit, the Arabic decimal separator to a dot
        // and the Arabic thousands separator to a comma.
        retStr = retStr.replace("٠", "0") // 零
        retStr = retStr.replace("١", "1") // 一
        retStr = retStr.replace("٢", "2") // 二
        retStr = retStr.replace("٣", "3") // 三
        retStr = retStr.replace("٤", "4") // 四
        retStr = retStr.replace("٥", "5") // 五
        retStr = retStr.replace("٦", "6") // 六
        retStr = retStr.replace("٧", "7") // 七
        retStr = retStr.replace("٨", "8") // 八
        retStr = retStr.replace("٩", "9") // 九
        retStr = retStr.replace("٫", ".") // 点
        retStr = retStr.replace("٬", ",") // 逗号
        val minurs = retStr.indexOf("-")
        // A minus at index 0 or none at all leaves the text as is; a minus further in removes only
        // the first character, so "x-1" becomes "-1".
        if (minurs > 0) {
            retStr = retStr.substring(1, retStr.length)
        }
        return retStr
    }

    @JvmStatic
    fun normalize(format: String): String {
        return toLatinDigits(format)
    }

}
