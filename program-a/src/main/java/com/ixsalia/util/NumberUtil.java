package com.ixsalia.util;

import java.math.BigDecimal;

/**
 * Number parsing under this name (the work is done by StringUtils) and plain number text.
 */
public class NumberUtil {

    public static double parseDouble(String arg) {
        return StringUtils.parseDouble(arg);
    }

    public static long parseLong(String arg) {
        return StringUtils.parseLong(arg);
    }

    public static int parseInt(String arg) {
        return StringUtils.parseInt(arg);
    }

    /**
     * The number without trailing zeros: 85.0 gives "85", 8.50 gives "8.5".
     */
    public static String format(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
