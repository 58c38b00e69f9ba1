package com.ixsalia.util;

/**
 * Text checks and parsing under this name; the work is done by StringUtils.
 */
public class TextUtil {

    public static boolean isNull(String str) {
        return StringUtils.isNull(str);
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        return a != null && b != null && a.toString().equals(b.toString());
    }

    public static int parseInt(String arg) {
        return StringUtils.parseInt(arg);
    }
}
