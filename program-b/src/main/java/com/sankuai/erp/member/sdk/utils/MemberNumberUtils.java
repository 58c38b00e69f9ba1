/*
 * Parses numeric and boolean text with a caller-supplied fallback instead of throwing, rounds
 * doubles, converts decimals to plain non-exponent strings, and tests whether text looks like a
 * plain decimal number.
 */
package com.sankuai.erp.member.sdk.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * Description:格式化工具类
 */
public final class MemberNumberUtils {

    private MemberNumberUtils() {

    }

    /**
     * 按指定小数位数舍入（银行家舍入）
     *
     * @param value 需要精确的值
     * @param scale 小数点后保留几位
     * @return 结果数值
     */
    public static double round(double value, int scale) {
        // valueOf goes through the double's shortest decimal text, so 2.675 is treated as exactly
        // 2.675. Half-even rounding then gives 2.68, while 2.665 gives 2.66.
        return BigDecimal.valueOf(value).setScale(scale, BigDecimal.ROUND_HALF_EVEN).doubleValue();
    }

    public static long parseLong(String strNum, long defValue) {
        if (TextUtils.isEmpty(strNum)) {
            return defValue;
        }
        try {
            // Overflowing or malformed text such as "12a" throws NumberFormatException and yields
            // defValue.
            return Long.parseLong(strNum);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static int parseInt(String numberStr, int defaultValue) {
        if ((numberStr == null) || (numberStr.length() == 0)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(numberStr);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double parseDouble(String str, double defaultValue) {
        if ((str == null) || (str.length() == 0)) {
            return defaultValue;
        }

        try {
            return Double.parseDouble(str);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static float parseFloat(String mFloatRatio, float f) {
        if (TextUtils.isEmpty(mFloatRatio)) {
            return f;
        }
        try {
            return Float.parseFloat(mFloatRatio);
        } catch (NumberFormatException e) {
            return f;
        }
    }

    public static boolean parseBoolean(String str, boolean defaultValue) {
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }
        try {
            // This never reaches the catch: any non-empty text other than "true", in any letter
            // case, returns false, not defaultValue.
            return Boolean.parseBoolean(str);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 小数转换字符串
     *
     * @param value 小数
     * @return 字符串
     */
    public static String convertToBigDecimalStr(Double value) {
        if (value == null) {
            return "";
        }
        // String.valueOf may produce exponent form; the BigDecimal parses it and toPlainString
        // expands it, so 1.0E10 becomes "10000000000".
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(value));
        return bigDecimal.toPlainString();
    }

    /**
     * 浮点数字符串转换字符串
     *
     * @param value 浮点数字符串
     * @return 字符串
     */
    public static String convertToBigDecimalStr(String value) {
        if (TextUtils.isEmpty(value))
            return "";
        // Non-numeric text is not caught here, so a NumberFormatException reaches the caller.
        BigDecimal bigDecimal = new BigDecimal(value);
        return bigDecimal.toPlainString();
    }

    /**
     * 判断字符串是否为数字
     */
    public static boolean isNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Accepts an optional sign followed by digits with an optional fraction, or by a
        // leading-dot fraction. "-3", "+2." and ".5" match, while "1e5", "." and "-" do not.
        Pattern pattern = Pattern.compile("^[-+]?(\\d+\\.?\\d*|\\.\\d+)$");
        return pattern.matcher(str).matches();
    }
}
