package com.ixsalia.util;

/**
 * Amounts as display text, with the configured number of decimals.
 */
public class AmountFormatter {

    public static String format(double amount) {
        return ToastUtil.formatAmount(amount);
    }
}
