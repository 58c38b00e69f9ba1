/*
 * Reads the first whitespace-separated token of a scale line as a gram count and stores it divided
 * by 1000, so "1250" becomes 1.25.
 */
package com.ixsalia.scales.result;

import androidx.annotation.NonNull;

public class DaHuaResult extends Result {

    public DaHuaResult(double weight) {
        super(weight);
    }

    @NonNull
    public static DaHuaResult parse(@NonNull String sLine) throws IllegalArgumentException {
        String[] aStrings = sLine.trim().split("\\s+");
        // A blank line leaves an empty first token and fails this check. A long but non-numeric
        // token throws NumberFormatException from Double.valueOf instead.
        if (aStrings[0].length() < 4) {
            throw new IllegalArgumentException("string not complete: " + sLine);
        }

        return new DaHuaResult(Double.valueOf(aStrings[0])/1000);
    }

    @Override
    public String toString() {
        return "RawResult{" +
                "line='" + getWeight() + '\'' +
                '}';
    }
}
