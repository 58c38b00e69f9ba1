/*
 * Null-tolerant string checks built on TextUtils.isEmpty.
 */
package com.ixsalia.message.util;

import android.text.TextUtils;

public class StringUtils {

    /**
     * Null and "" count as equal, so equalsOrBothEmpty(null, "") is true; only when both are
     * non-empty does equals decide.
     */
    public static boolean equalsOrBothEmpty(String first, String second) {
        boolean firstEmpty = TextUtils.isEmpty(first);
        boolean secondEmpty = TextUtils.isEmpty(second);
        if (firstEmpty && secondEmpty) {
            return true;
        }
        if (firstEmpty != secondEmpty) {
            return false;
        }
        return first.equals(second);
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text) || "null".equals(text);
    }
}
