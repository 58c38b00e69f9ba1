/*
 * Does double arithmetic through BigDecimal values built from Double.toString, so operands keep
 * their short decimal form before the result is converted back to double. For example, add2(0.1,
 * 0.2) gives 0.3, not 0.30000000000000004.
 */
package com.ixsalia.util;

import java.math.BigDecimal;

/**
 * BigDecimal工具类，包括除、加、减和乘等运算
 */
public class BigDecimalUtils {

    /**
     * 相除，结果保留scale位小数（四舍五入）
     */
    public static double divideWithScale(double v1, double v2, int scale){
        if(scale<0)
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        // Rounds half up at scale digits, so 2 / 3 with scale 2 gives 0.67. A v2 of 0 makes
        // BigDecimal throw ArithmeticException.
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double add2(double v1, double v2){
        return (new BigDecimal(Double.toString(v1))).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double safeDivide(double v1, double v2){
        // A zero divisor returns -1.0 as a marker instead of throwing; any other divisor gives the
        // quotient rounded to 10 decimal places.
        if(v2 == 0.00 || v2 == -0.00){
            return 0.00 - 1.00;
        }
        return divideWithScale(v1, v2,10);
    }


    public static double multiply2(double v1, double v2){
        return (new BigDecimal(Double.toString(v1))).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double subtract2(double v1, double v2){
        return (new BigDecimal(Double.toString(v1))).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
