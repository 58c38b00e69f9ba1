/*
 * Picks a kilogram weight out of a comma-separated scale line. It scans the fields from the last
 * one backwards and uses the first field that is at least nine characters long with "kg" after its
 * first character.
 */
package com.ixsalia.scales.result;

import androidx.annotation.NonNull;

//起华品牌的天平
public class QiHuaResult extends Result {

    public QiHuaResult(double weight) {
        super(weight);
    }

    @NonNull
    public static QiHuaResult parse(@NonNull String sLine) throws IllegalArgumentException {
        String[] aStrings = sLine.trim().split(",");
        for (int i = aStrings.length - 1; i >= 0; i--) {
            if (aStrings[i].length() >= 9 && aStrings[i].indexOf("kg") > 0) {
                // Only a leading "+" yields a reading, and any other first character returns 0.0.
                // For "+01.250kg", both "+" and "kg" are stripped, leaving 1.25.
                if (aStrings[i].startsWith("-")) {
                    return new QiHuaResult(0.0);
                } else if (aStrings[i].startsWith("+")) {
                    return new QiHuaResult(Double.valueOf(aStrings[i].replace("+", "").replace("kg", "")));
                }
                return new QiHuaResult(0.0);
            }
        }
        throw new IllegalArgumentException("string not complete: " + sLine);
    }

    @Override
    public String toString() {
        return "QiHuaResult{" +
                "line='" + getWeight() + '\'' +
                '}';
    }
}
