package com.ixsalia.util.filter;

import android.text.InputFilter;

import com.ixsalia.util.InputFilterUtil;

/**
 * Input filters for number fields: a largest value and a number of decimals (two when not
 * given); the work is done by InputFilterUtil.
 */
public class EditTextFilters {

    public static InputFilter createFilter(double maxValue) {
        return InputFilterUtil.amountFilters(maxValue)[0];
    }

    public static InputFilter amountFilter(double maxValue) {
        return InputFilterUtil.amountFilters(maxValue)[0];
    }

    public static InputFilter createNumberFilter(double maxValue) {
        return InputFilterUtil.amountFilters(maxValue)[0];
    }

    public static InputFilter[] createInputFilters(double maxValue) {
        return InputFilterUtil.amountFilters(maxValue);
    }

    public static InputFilter[] createNumberFilters(double maxValue, int decimals) {
        return InputFilterUtil.decimalFilters(maxValue, decimals);
    }

    public static InputFilter[] decimalFilters(double maxValue, int decimals) {
        return InputFilterUtil.decimalFilters(maxValue, decimals);
    }
}
