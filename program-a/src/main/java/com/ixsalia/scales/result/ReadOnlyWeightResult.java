/*
 * Converts a line holding only an integer into a weight by dividing it by ten to the power
 * weightUnit. For example, "12500" with weightUnit 2 gives 125.0.
 */
package com.ixsalia.scales.result;

import androidx.annotation.NonNull;

/**
 * 通用性秤
 */
public class ReadOnlyWeightResult extends Result {
	private static final String TAG = "ReadOnlyWeightResult";

    public ReadOnlyWeightResult(double weight) {
        super(weight);
    }

    @NonNull
    public static ReadOnlyWeightResult parse(@NonNull String sLine, double weightUnit) throws IllegalArgumentException {
        try {
            // Integer.parseInt rejects spaces, a decimal point and values beyond int range. Each
            // of these is rethrown as IllegalArgumentException with the cause attached.
            double weight = Integer.parseInt(sLine) / Math.pow(10, weightUnit);

            return new ReadOnlyWeightResult(weight);
        } catch (NumberFormatException e) {
            IllegalArgumentException iae = new IllegalArgumentException("malformation: " + sLine);
            iae.initCause(e);
            throw iae;
        }
    }

    @Override
    public String toString() {
        // The "%f" format prints the weight with six decimals.
        return String.format(TAG+" 重量:" + "%f",getWeight());
    }
}
