package com.ixsalia.util;

import android.text.InputFilter;

/**
 * Input filters for number fields; the work is done by InputFilterUtil.
 */
public class InputUtils {

    /**
     * At most integerDigits digits before the point and decimals after it.
     */
    public static InputFilter[] decimalFilters(int integerDigits, int decimals) {
        return InputFilterUtil.getDecimalFilters(integerDigits, decimals);
    }
}
