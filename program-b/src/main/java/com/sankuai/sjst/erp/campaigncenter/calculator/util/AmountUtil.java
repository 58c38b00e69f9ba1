/*
 * Static helpers for whole-unit amount arithmetic.
 */
package com.sankuai.sjst.erp.campaigncenter.calculator.util;

import java.math.BigDecimal;

/**
 * 金额工具
 *
 */
public class AmountUtil {
    /**
     * 计算乘法
     */
    public static long applyRatio(long price, BigDecimal discountRate) {
        // Rounds half up to a whole number: price 333 times 1.5 gives 499.5, returned as 500.
        return BigDecimal.valueOf(price).multiply(discountRate)
                .setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
    }

    /**
     * 按照百分比计算小计
     */
    public static long applyPercent(long actualTotalPrice, int discountPercent) {
        // The product is taken in long before dividing as a double: 999 at 85 gives 84915, which
        // divided by 100 is 849.15 and rounds to 849.
        return Math.round(actualTotalPrice * discountPercent / (double) 100);
    }
}
