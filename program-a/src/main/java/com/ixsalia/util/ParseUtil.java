package com.ixsalia.util;

/**
 * Lenient parsing of text values; the work is done by StringUtils.
 */
public class ParseUtil {

    public static int parseInt(String value) {
        return StringUtils.parseInt(value);
    }

    public static long parseLong(String value) {
        return StringUtils.parseLong(value);
    }

    public static double parseDouble(String value) {
        return StringUtils.parseDouble(value);
    }

    /**
     * True only for "true" in any letter case; null and anything else give false.
     */
    public static boolean parseBooleanOrFalse(String value) {
        return StringUtils.parseBooleanSafe(value);
    }
}
