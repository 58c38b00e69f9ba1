/*
 * Input filter for decimal amounts. When the POS setting for zero-or-five endings is on, it
 * rejects any edit that would leave a last decimal place other than 0 or 5.
 */
package com.ixsalia.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.ixsalia.db.PosSettings;

public class DecimalInputFilter implements InputFilter {
    int decimalPlaces;
    boolean allowAll;
    boolean isActual;
    public DecimalInputFilter(boolean isActual, int decimalPlaces, boolean allowAll){
        this.isActual = isActual;
        this.decimalPlaces = decimalPlaces;
        this.allowAll = allowAll;
    }
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        if(PosSettings.getInstance().isZeroOrFiveDecimalOnly()){//POS是否只允许末位小数输入5和0
            if (isActual && allowAll) { //实付金额且全部放开时不做限制
                return null;
            }
            // Builds the text as it would read after the edit. With decimalPlaces 2, typing 3
            // after "1.2" gives "1.23", which ends in 3, so "" is returned and the edit is
            // dropped; "1.25" is kept.
            String destStr = TextUtils.concat(dest.subSequence(0, dstart), source,
                    dest.subSequence(dend, dest.length())).toString();
            int index = destStr.indexOf(".");
            // Only text with exactly decimalPlaces digits after the first dot is checked, so
            // shorter entries pass while being typed.
            if (index != -1 && destStr.length() - 1 - index == decimalPlaces) {
                char endChar = destStr.charAt(destStr.length() - 1);
                if (endChar != '0' && endChar != '5') {
                    return "";
                }
            }
        }
        // Returning null keeps the edit as typed.
        return null;
    }
}
