package com.sankuai.erp.printer.utils;

import android.text.TextUtils;

/**
 * @Desc 解析工具
 **/

public final class ParseUtils {

    /**
     * 解析字符串数字，解析失败时提供默认值
     * @param numStr 数字类型字符串
     * @param defaultVal 默认值
     * @return 尝试解析出的字符串对应value/defaultVal
     */
    public static int parseIntOrDefault(String numStr, int defaultVal) {
        // Null and empty strings return the default without attempting a parse.
        if (TextUtils.isEmpty(numStr)) {
            return defaultVal;
        }

        int value;
        try {
            // No trimming is done, so " 12" and "12a" fall back to the default, as do values
            // beyond the int range. "+5" parses as 5.
            value = Integer.parseInt(numStr);
        } catch (NumberFormatException e) {
            //parse失败时，取默认值
            value = defaultVal;
        }

        return value;
    }
}
