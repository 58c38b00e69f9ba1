package com.ixsalia.message.util;

import android.text.TextUtils;

public class StringUtils {

    public static boolean equalsOrBothEmpty(String str1, String str2) {
        boolean str1Empty = TextUtils.isEmpty(str1);
        boolean str2Empty = TextUtils.isEmpty(str2);
        if (str1Empty && str2Empty) {
            return true;
        }
        if (str1Empty != str2Empty) {
            return false;
        }
        return str1.equals(str2);
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str) || "null".equals(str);
    }
}
