package com.ixsalia.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * Input filters for number fields. Methods taking a maximum value keep the typed number at or
 * under it; methods taking digit counts limit the digits before and after the point. An edit that
 * would break a limit is refused (the field keeps its old text).
 */
public class InputFilterUtil {

    private static final int DEFAULT_DECIMALS = 2;

    /**
     * Keeps the number at or under maxValue (when not negative) and within the given digits.
     */
    static class NumberInputFilter implements InputFilter {
        private final double maxValue;
        private final int maxIntegerDigits;
        private final int decimals;

        NumberInputFilter(double maxValue, int maxIntegerDigits, int decimals) {
            this.maxValue = maxValue;
            this.maxIntegerDigits = maxIntegerDigits;
            this.decimals = decimals;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String result = TextUtils.concat(dest.subSequence(0, dstart), source.subSequence(start, end),
                    dest.subSequence(dend, dest.length())).toString();
            if (result.isEmpty()) {
                return null;
            }
            int point = result.indexOf('.');
            if (point >= 0) {
                if (decimals <= 0 || result.indexOf('.', point + 1) >= 0) {
                    return "";
                }
                if (result.length() - point - 1 > decimals) {
                    return "";
                }
            }
            String integerPart = point >= 0 ? result.substring(0, point) : result;
            if (maxIntegerDigits >= 0 && integerPart.length() > maxIntegerDigits) {
                return "";
            }
            if (maxValue >= 0 && !".".equals(result)) {
                try {
                    if (Double.parseDouble(result) > maxValue) {
                        return "";
                    }
                } catch (NumberFormatException e) {
                    return "";
                }
            }
            return null;
        }
    }

    private static InputFilter[] byValue(double maxValue, int decimals) {
        return new InputFilter[]{new NumberInputFilter(maxValue, -1, decimals)};
    }

    private static InputFilter[] byDigits(int integerDigits, int decimals) {
        return new InputFilter[]{new NumberInputFilter(-1, integerDigits, decimals)};
    }

    // ---- maximum value and decimal places ----

    public static InputFilter[] decimalFilters(double maxValue, int decimals) {
        return byValue(maxValue, decimals);
    }

    public static InputFilter[] decimalFilter(double maxValue, int decimals) {
        return byValue(maxValue, decimals);
    }

    public static InputFilter[] numberFilters(double maxValue, int decimals) {
        return byValue(maxValue, decimals);
    }

    // ---- maximum value, two decimal places ----

    public static InputFilter[] amountFilters(double maxValue) {
        return byValue(maxValue, DEFAULT_DECIMALS);
    }

    public static InputFilter[] getAmountFilters(double maxValue) {
        return byValue(maxValue, DEFAULT_DECIMALS);
    }

    public static InputFilter[] createFilters(double maxValue) {
        return byValue(maxValue, DEFAULT_DECIMALS);
    }

    public static InputFilter[] maxValueFilters(double maxValue) {
        return byValue(maxValue, DEFAULT_DECIMALS);
    }

    public static InputFilter[] getNumberFilters(double maxValue) {
        return byValue(maxValue, DEFAULT_DECIMALS);
    }

    public static InputFilter[] getInputFilters(double maxValue) {
        return byValue(maxValue, DEFAULT_DECIMALS);
    }

    public static InputFilter[] createPriceFilters(double maxValue) {
        return byValue(maxValue, DEFAULT_DECIMALS);
    }

    public static InputFilter[] priceFilters(double maxValue) {
        return byValue(maxValue, DEFAULT_DECIMALS);
    }

    public static InputFilter[] createInputFilters(double maxValue) {
        return byValue(maxValue, DEFAULT_DECIMALS);
    }

    // ---- maximum value of the whole part (the goods editor's prices and amounts: two decimals) ----

    public static InputFilter[] integerFilter(double maxValue) {
        return byValue(maxValue, DEFAULT_DECIMALS);
    }

    // ---- digits before and after the point ----

    public static InputFilter[] getDecimalFilters(int integerDigits, int decimals) {
        return byDigits(integerDigits, decimals);
    }

    public static InputFilter[] createDecimalFilters(int integerDigits, int decimals) {
        return byDigits(integerDigits, decimals);
    }

    public static InputFilter[] createInputFilters(int integerDigits, int decimals) {
        return byDigits(integerDigits, decimals);
    }

    // ---- text length ----

    public static InputFilter[] lengthFilters(int maxLength) {
        return new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
    }
}
