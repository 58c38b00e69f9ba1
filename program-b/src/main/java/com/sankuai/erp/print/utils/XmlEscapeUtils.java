/*
 * Turns tokens such as "*amp~" back into the characters " & < > /.
 */
package com.sankuai.erp.print.utils;

import android.text.TextUtils;

/**
 * 特殊字符的转化
 */
public class XmlEscapeUtils {
    private static char[][] PLAIN_CHARS = {"\"".toCharArray(), "&".toCharArray(), "<".toCharArray(), ">".toCharArray(), "/".toCharArray()};
    private static char[][] ENCODED_CHARS = {"*quot~".toCharArray(), "*amp~".toCharArray(), "*lt~".toCharArray(), "*gt~".toCharArray(),
            "*sla~".toCharArray()};

    private static String[] PLAIN_STRINGS = {"\"", "&", "<", ">", "/"};
    private static String[] ENCODED_STRINGS = {"*quot~", "*amp~", "*lt~", "*gt~",
            "*sla~"};

    public static String restoreSpecialChars(String xml) {
        if (TextUtils.isEmpty(xml)) {
            return xml;
        }
        String tmp = xml;
        // Each token is replaced across the whole string in table order, so "a*lt~b*sla~" becomes
        // "a<b/"; null or empty input is returned as it is.
        for (int i = 0; i < ENCODED_CHARS.length; i++) {
            tmp = tmp.replace(ENCODED_STRINGS[i], PLAIN_STRINGS[i]);
        }
        return tmp;
    }
}
