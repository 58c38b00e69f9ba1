/*
 * Extracts a kilogram weight from a scale line. It scans the whitespace-separated tokens from the
 * last one backwards and uses the first token that is at least nine characters long with a "k"
 * after its first character.
 */
package com.ixsalia.scales.result;

import androidx.annotation.NonNull;

public class BaiLunSiResult extends Result {

    public BaiLunSiResult(double weight) {
        super(weight);
    }

    @NonNull
    public static BaiLunSiResult parse(@NonNull String sLine) throws IllegalArgumentException {
        String[] aStrings = sLine.trim().split("\\s+");
        for (int i = aStrings.length - 1; i >= 0; i--) {
            if (aStrings[i].length() >= 9 && aStrings[i].indexOf("k") > 0) {
                // A "-" anywhere in the chosen token yields 0.0 instead of a negative reading.
                // Otherwise the text before the first "k" is parsed, so "+001.250kg" gives 1.25.
                if (aStrings[i].contains("-")) {
                    return new BaiLunSiResult(0.0);
                }

                return new BaiLunSiResult(Double.valueOf(aStrings[i].substring(0,aStrings[i].indexOf("k"))));
            }
        }
        throw new IllegalArgumentException("string not complete: " + sLine);
    }

    @Override
    public String toString() {
        return "BaiLunSiResult{" +
                "line='" + getWeight() + '\'' +
                '}';
    }
}
