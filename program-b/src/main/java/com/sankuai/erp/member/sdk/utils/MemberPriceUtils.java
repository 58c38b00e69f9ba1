/*
 * Converts between integer cents and yuan, as text or doubles, with optional removal of trailing
 * zeros and a ￥ prefix. Cent-to-yuan formatting goes through formatDecimalDigits, which truncates
 * to two decimals rather than rounding. Yuan-to-cent conversion rounds half away from zero. The
 * cent and yuan string overloads parse first through MemberNumberUtils and treat empty or
 * unparseable input as zero or empty.
 */
package com.sankuai.erp.member.sdk.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public final class MemberPriceUtils {
    private static final String MONEY_PREFIX = "￥";

    private MemberPriceUtils() {

    }

    public static String convertCentToYuan(long cent, boolean needDeleteZero) {
        // The sign is added separately and the absolute value is formatted, so the floor
        // truncation cuts toward zero: -1050 becomes "-10.50", and "-10.5" with needDeleteZero.
        String yuan = (cent < 0 ? "-" : "") + formatDecimalDigits(Math.abs(cent * 0.01), 2);
        if (needDeleteZero) {
            return subZeroAndDot(yuan);
        }
        return yuan;
    }

    public static String convertCentToYuan(String cent, boolean needDeleteZero) {
        if (TextUtils.isEmpty(cent)) {
            return "";
        }
        long longCent = MemberNumberUtils.parseLong(cent, 0);
        return convertCentToYuan(longCent, needDeleteZero);
    }

    /**
     * 元转换为分，按绝对值四舍五入
     */
    public static long convertYuanToCentPrecisely(double yuan) {
        // Zero returns 0 directly. Otherwise 0.5 is added for positive values, or subtracted for
        // negative ones, before the cast truncates: 0.126 gives 13 and -0.126 gives -13.
        BigDecimal b1 = BigDecimal.valueOf(yuan);
        BigDecimal b2 = BigDecimal.valueOf(0);
        if (b1.compareTo(b2) == 0) {
            return 0L;
        }
        long cent;
        if (b1.compareTo(b2) > 0) {
            cent = (long) (yuan * 100.0 + 0.5);
        } else {
            cent = (long) (yuan * 100.0 - 0.5);
        }

        return cent;
    }

    public static long convertYuanToCentPrecisely(String yuan) {
        double doubleYuan = MemberNumberUtils.parseDouble(yuan, 0.0);
        return convertYuanToCentPrecisely(doubleYuan);
    }

    /**
     * 返回带小数的金额，保留两位小数，多余位直接舍弃
     */
    public static double convertCentToYuan(long priceCent) {
        try {
            // Round-trips through the truncated two-decimal text; if that text does not parse as a
            // double, plain division by 100 is used instead.
            return Double.valueOf(convertCentToYuan(priceCent, false));
        } catch (NumberFormatException e) {
            return (double) priceCent / 100;
        }
    }

    /**
     * 返回带小数的金额
     */
    public static double convertCentToYuan(String cent) {
        if (TextUtils.isEmpty(cent)) {
            return 0.0;
        }
        long longCent = MemberNumberUtils.parseLong(cent, 0);
        return convertCentToYuan(longCent);
    }


    // 将数值x转化成分进行存储，转化成对应的金额（小数点不超出两位）
    public static long convertYuanToCent(double yuan) {
        // Adds 0.5 (subtracts it for negatives) before truncating, so 0.125 yuan gives 13 cents.
        return yuan < 0 ? (long) (yuan * 100.0 - 0.5) : (long) (yuan * 100.0 + 0.5);
    }

    /**
     * 将数值x转化成分进行存储，转化成对应的金额（小数点不超出两位）
     */
    public static long convertYuanToCent(String yuanString) {
        if (TextUtils.isEmpty(yuanString)) {
            return 0;
        }
        double yuan = MemberNumberUtils.parseDouble(yuanString, 0.0);
        return convertYuanToCent(yuan);
    }

    public static String subZeroAndDot(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        if (s.indexOf(".") > 0) {
            // Runs only when a dot follows at least one character, so "100" keeps its zeros, while
            // "10.00" becomes "10." and then "10".
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    public static String formatDecimalDigits(double value, int digits) {
        if (digits < 0) {
            digits = 0;
        }
        // With no fraction digits, DecimalFormat keeps its default half-even rounding; only the
        // pattern with decimals below sets FLOOR.
        if (digits == 0) {
            DecimalFormat decimalFormat = new DecimalFormat("0");
            return decimalFormat.format(value);
        }
        StringBuilder builder = new StringBuilder("0.");
        for (int i = 0; i < digits; i++) {
            builder.append("0");
        }
        DecimalFormat decimalFormat = new DecimalFormat(builder.toString());
        //直接舍弃，不四舍五入
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        return decimalFormat.format(value);
    }

    public static String formatDecimalDigits(String value, int digits) {
        if (TextUtils.isEmpty(value)) {
            // Empty or unparseable text is returned unchanged rather than formatted.
            return value;
        }
        try {
            double realValue = Double.parseDouble(value);
            return formatDecimalDigits(realValue, digits);
        } catch (Exception e) {
            return value;
        }
    }


    /**
     * 转换为带￥符号的金额
     */
    public static String convertCentToYuanWithSymbol(long cent, boolean needDeleteZero) {
        String symbol = MONEY_PREFIX;
        if (cent < 0) {
            cent *= -1;
            symbol = "-" + MONEY_PREFIX;
        }
        // After the negation the inner conversion sees a positive amount, so -250 with
        // needDeleteZero gives "-￥2.5".
        return symbol + convertCentToYuan(cent, needDeleteZero);
    }

    public static String convertCentToYuanWithPositiveSymbol(long cent, boolean needDeleteZero) {
        String symbol = MONEY_PREFIX;
        if (cent < 0) {
            cent *= -1;
            symbol = "-" + MONEY_PREFIX;
        } else if (cent > 0) {
            // Zero gets no sign at all: 0 with needDeleteZero gives "￥0".
            symbol = "+" + MONEY_PREFIX;
        }
        return symbol + convertCentToYuan(cent, needDeleteZero);
    }
}
