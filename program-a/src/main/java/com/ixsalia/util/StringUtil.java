package com.ixsalia.util;

/**
 * String checks and parsing under this name; the work is done by StringUtils.
 */
public class StringUtil {

    public static boolean isNull(String str) {
        return StringUtils.isNull(str);
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static double parseDouble(String arg) {
        return StringUtils.parseDouble(arg);
    }

    public static long parseLong(String arg) {
        return StringUtils.parseLong(arg);
    }
}
