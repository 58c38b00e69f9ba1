/*
 * Reads the whole line as a gram count and returns it divided by 1000, so "1250" becomes 1.25.
 */
package com.ixsalia.scales.result;

import androidx.annotation.NonNull;

public class QianFengResult extends Result {

    public QianFengResult(double weight) {
        super(weight);
    }

    @NonNull
    public static QianFengResult parse(@NonNull String sLine) throws IllegalArgumentException {
        // The length test uses the trimmed line, while Double.valueOf gets the raw one.
        // Double.valueOf ignores leading and trailing whitespace.
        if ((sLine.trim()).length() < 4) {
            throw new IllegalArgumentException("string not complete: " + sLine);
        }
        return new QianFengResult(Double.valueOf(sLine) / 1000);
    }

    @Override
    public String toString() {
        return "QianFengResult{"+
                "line='" + getWeight() + '\'' +
                '}';
    }
}
