package com.ixsalia.print.util;

/**
 * Integer rescaling by a ratio.
 */
public final class ScaleUtil {
    private ScaleUtil() {
    }

    /**
     * value * numerator / denominator, rounded toward zero; a zero denominator leaves the value.
     */
    public static int scale(int value, int numerator, int denominator) {
        if (denominator == 0) {
            return value;
        }
        return (int) ((long) value * numerator / denominator);
    }
}
