/*
 * Measures and cuts strings by display width. A char in a CJK ideograph, CJK or general
 * punctuation, or halfwidth/fullwidth forms block counts 2 columns, and any other char counts 1.
 * truncateToWidth relies on getDisplayWidth, which tests each char with isCjkChar.
 */
package com.sankuai.erp.print.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextWidthUtils {

    // 显示宽度，中文字符按2计算，其他字符按1计算
    public static int getDisplayWidth(String text) {
        int width = 0;
        int length = text.length();

        int zhCharCount = 0;
        int enCharCount = 0;

        for (int i = 0; i < length; i++) {
            String tmp = Character.toString(text.charAt(i));
            if (containsCjk(tmp)) {
                zhCharCount++;
            } else {
                enCharCount++;
            }
        }

        // For example, "A中" has one of each, giving 1 + 2 = 3.
        width = enCharCount + zhCharCount * 2;
        return width;
    }

    // 按显示宽度截断字符串
    public static String truncateToWidth(String msg, int maxWidth) {
        String ret = msg;
        int sumWidth = getDisplayWidth(msg);
        // A maxWidth below 2 returns the text uncut, even when it is wider.
        if (sumWidth <= maxWidth || maxWidth < 2) {
            return msg;
        }

        int length = msg.length();
        // The prefix grows one char at a time, each adding 1 or 2, so its width reaches maxWidth
        // or maxWidth+1. Reaching maxWidth+1 means a 2-wide char crossed the limit, so it is
        // dropped: "AB中" with maxWidth 3 gives "AB".
        for (int i = 1; i <= length; i++) {
            String tmp = msg.substring(0, i);
            int swidth = getDisplayWidth(tmp);
            if (swidth == maxWidth) {
                ret = tmp;
                break;
            } else if (swidth == maxWidth + 1) {
                ret = tmp.substring(0, tmp.length() - 1);
                break;
            }
        }

        return ret;
    }


    public static boolean containsCjk(String str) {
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (isCjkChar(chars[i])) {
                return true;
            }
        }
        return false;
    }

    public static boolean isCjkChar(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ((ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS)
                || (ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS)
                || (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A)
                || (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B)
                || (ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION)
                || (ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS)
                || (ub == Character.UnicodeBlock.GENERAL_PUNCTUATION));
    }


    //查找regex最后一次匹配的字符串
    public static String findLastMatch(String regex, String tmp) {
        String tagValue = "";
        Pattern p = Pattern.compile(regex);
        // The loop has an empty body and stores each successive whole match, so the last one
        // remains; with no match the result is "".
        for(Matcher m = p.matcher(tmp); m.find(); tagValue = m.group(0));
        return tagValue;
    }
}
