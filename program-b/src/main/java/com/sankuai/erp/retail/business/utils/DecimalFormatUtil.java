/*
 * Formats numbers with a trimmed fraction. formatNumber shares one pattern with at most three
 * decimals, while formatFloorDigits builds a fresh pattern for each call.
 */
package com.sankuai.erp.retail.business.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public final class DecimalFormatUtil {
    private static NumberFormat formatter;

    static {
        formatter = new DecimalFormat("0.###");
    }

    public static String formatNumber(Double number) {
        return formatter.format(number);
    }

    public static String formatFloorDigits(double number, int digits) {
        StringBuilder builder = new StringBuilder("0.");
        for (int i = 0; i < digits; i++) {
            builder.append("#");
        }
        DecimalFormat format = new DecimalFormat(builder.toString());
        // FLOOR rounds toward negative infinity, so 2.789 with 2 digits gives "2.78" and -2.781
        // gives "-2.79".
        format.setRoundingMode(RoundingMode.FLOOR);
        return format.format(number);
    }
}
