/*
 * Replaces five special characters with custom marker sequences and can reverse the replacement;
 * the markers are not standard XML entities. Entries at the same index in the four arrays belong
 * together, so the arrays must keep the same length and order.
 */
package com.sankuai.erp.printer.utils;

import android.text.TextUtils;

/**
 * xml转义类
 *
 */

public class XmlEscaper {

    /**
     * escape compares only the first char of each entry, so every entry must be a single
     * character.
     */
    private static char[][] SPECIAL_CHARS = new char[][]{
            "\"".toCharArray(),  /* quot */
            "&".toCharArray(),   /* amp */
            "<".toCharArray(),   /* lt */
            ">".toCharArray(),   /* gt */
            "/".toCharArray()    /* zl */
    };

    /**
     * 实体共用
     */
    private static char[][] ESCAPED_ENTITIES = new char[][]{
            "*quot~".toCharArray(),  /* quot */
            "*amp~".toCharArray(),   /* amp */
            "*lt~".toCharArray(),    /* lt */
            "*gt~".toCharArray(),    /* gt */
            "*sla~".toCharArray(),   /* zl */
    };

    /*特殊字符 */
    private static String[] SPECIAL_STRINGS = new String[]{
            "\"",
            "&",
            "<",
            ">",
            "/",
    };

    /*实体共用*/
    private static String[] ESCAPED_STRINGS = new String[]{
            "*quot~",
            "*amp~",
            "*lt~",
            "*gt~",
            "*sla~",
    };

    /**
     * 转义XML相关字符
     *
     * @param buffer 待转义字符数组
     * @return 返回转义后的字符串
     */
    public static String escape(char[] buffer) {

        if (buffer == null) {
            return null;
        }

        int i, j;
        StringBuilder s = new StringBuilder();

        for (i = 0; i < buffer.length; ++i) {
            boolean escaped = false;
            for (j = 0; j < SPECIAL_CHARS.length; j++) {
                // Each input char is checked against the five specials in turn; for example, "a<b"
                // becomes "a*lt~b".
                if (buffer[i] == SPECIAL_CHARS[j][0]) {
                    s.append(ESCAPED_ENTITIES[j]);
                    escaped = true;
                    break;
                }
            }

            if (!escaped) {
                s.append(buffer[i]);
            }
        }

        return s.toString();
    }

    /**
     * 还原转义过的XML相关字符
     *
     * @param s 经过转义后的字符串
     * @return 返回转义前的字符串
     */
    public static String unescape(String s) {
        // Null and empty input are returned unchanged.
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        int i;
        // Replacement order does not matter: no marker contains any of the five special
        // characters, so a restored character can never form a new marker.
        for (i = 0; i < ESCAPED_ENTITIES.length; i++)
            s = s.replace(ESCAPED_STRINGS[i], SPECIAL_STRINGS[i]);
        return s;
    }

}
