package com.ixsalia.util;

/**
 * Null-safe string comparison.
 */
public class StringCompareUtils {

    /**
     * True when both are null or both hold the same characters.
     */
    public static boolean equals(String a, String b) {
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }

    /**
     * True when both are null or a.equals(b).
     */
    public static boolean equals(Object a, Object b) {
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }
}
