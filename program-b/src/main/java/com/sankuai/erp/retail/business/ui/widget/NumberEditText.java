/*
 * Restricts what can be typed into a numeric text field by stacking Android input filters. Each
 * setter appends a filter to a shared list and then reinstalls the whole list on the view, so
 * filters from earlier calls stay active. Each filter builds the text the edit would produce,
 * accepts the edit by returning the source, and rejects it by returning an empty string.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.sankuai.erp.base.platform.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberEditText extends AppCompatEditText {
    /**
     * Filters added so far, in call order; each setter converts this list to the array the view
     * uses.
     */
    private List<InputFilter> filters;


    public NumberEditText(Context context) {
        super(context);
        initFilters();
    }

    public NumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFilters();
    }

    public NumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFilters();
    }

    private void initFilters() {
        filters = new ArrayList<>();
    }

    /**
     * Appending and then calling setFilters with the full array keeps earlier filters, so calling
     * this twice installs two length filters.
     */
    public void setMaxLengthFilter(int max) {
        filters.add(new InputFilter.LengthFilter(max));
        setFilters(filters.toArray(new InputFilter[filters.size()]));
    }

    public void setDecimalFilter(int digits) {
        filters.add(new DecimalFilter(0, digits));
        setFilters(filters.toArray(new InputFilter[filters.size()]));
    }

    /**
     * The sign argument is fixed at 0, so the pattern never admits a leading minus sign.
     */
    public void setRangeFilter(double min, double max, int digits) {
        filters.add(new RangeFilter(0, max, min, digits));
        setFilters(filters.toArray(new InputFilter[filters.size()]));
    }

    /**
     * Empties the list, so the next setter call installs only filters added after this.
     */
    public void clearFilters() {
        filters.clear();
    }

    /**
     * A negative sign allows one leading minus sign; any other value allows digits only.
     */
    public void setIntergerFilter(int sign) {
        filters.add(new IntegerFilter(sign));
        setFilters(filters.toArray(new InputFilter[filters.size()]));
    }

    /**
     * Pattern with sign -1 is ^-?[0-9]*$, so "-12" passes and "1-2" is rejected.
     */
    private static final class IntegerFilter implements InputFilter {
        private Pattern pattern;

        public IntegerFilter(int sign) {
            pattern = Pattern.compile("^" + (sign < 0 ? "-?" : "") + "[0-9]*$");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // Replaces dest[dstart, dend) with the source to get the text after the edit, then
                // checks the whole result against the pattern.
                final StringBuilder result = new StringBuilder(dest);
                result.delete(dstart, dend);
                result.insert(dstart, source);
                final Matcher matcher = pattern.matcher(result.toString());
                if (!matcher.matches()) return "";
                return source;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "";
        }

    }

    private static final class RangeFilter implements InputFilter {
        private Pattern pattern;
        private double minValue;
        private double maxValue;


        /**
         * With digits 2 the pattern is ^[0-9]*\.?[0-9]{0,2}$, so "12.34" matches and "12.345" does
         * not; with digits 0 or less any number of fraction digits is allowed.
         */
        public RangeFilter(int sign, double max, double min, int digits) {
            pattern = Pattern.compile("^" + (sign < 0 ? "-?" : "") +
                    "[0-9]*\\.?[0-9]" + (digits > 0 ? "{0," + digits + "}$" : "*"));
            maxValue = max;
            minValue = min;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // A typed point is refused at the very start or right after a non-digit, so "."
                // and "-." cannot be entered.
                if (TextUtils.equals(source.toString(), ".")) {
                    if (dstart == 0)
                        return "";
                    else if (dest.charAt(dstart - 1) < '0' || dest.charAt(dstart - 1) > '9') {
                        return "";
                    }
                }
                // Blocks a zero typed in front of text that already has a decimal point.
                if (TextUtils.equals(source.toString(), "0") && dest.toString().contains(".") && dstart == 0) {
                    return "";
                }
                // Typing "0" into a field holding only "0" is refused, preventing "00".
                if (TextUtils.equals(source.toString(), "0") && TextUtils.equals(dest.toString(), "0")) {
                    return "";
                }
                final StringBuilder result = new StringBuilder(dest);
                result.delete(dstart, dend);
                result.insert(dstart, source);
                final Matcher matcher = pattern.matcher(result.toString());
                if (!matcher.matches()) return "";
                // The candidate value is compared to the maximum only after the pattern check;
                // with max 100, typing "5" after "10" gives 105 and is refused.
                if (!TextUtils.isEmpty(result.toString()) && NumberUtils.parseDoubleOrDefault(result.toString(), 0.0) > maxValue) {
                    return "";
                }
                return source;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "";
        }

    }

    /**
     * Same checks as RangeFilter but with no upper bound on the value.
     */
    private static final class DecimalFilter implements InputFilter {
        private Pattern pattern;

        public DecimalFilter(int sign, int digits) {
            pattern = Pattern.compile("^" + (sign < 0 ? "-?" : "") +
                    "[0-9]*\\.?[0-9]" + (digits > 0 ? "{0," + digits + "}$" : "*"));
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                if (TextUtils.equals(source.toString(), ".")) {
                    if (dstart == 0)
                        return "";
                    else if (dest.charAt(dstart - 1) < '0' || dest.charAt(dstart - 1) > '9') {
                        return "";
                    }
                }
                if (TextUtils.equals(source.toString(), "0") && dest.toString().contains(".") && dstart == 0) {
                    return "";
                }
                if (TextUtils.equals(source.toString(), "0") && TextUtils.equals(dest.toString(), "0")) {
                    return "";
                }
                final StringBuilder result = new StringBuilder(dest);
                result.delete(dstart, dend);
                result.insert(dstart, source);
                final Matcher matcher = pattern.matcher(result.toString());
                // A result that breaks the digit limit is dropped whole, leaving the field
                // unchanged.
                if (!matcher.matches()) return "";
                return source;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "";
        }

    }


}
