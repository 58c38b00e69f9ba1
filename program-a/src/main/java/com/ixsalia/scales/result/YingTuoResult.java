/*
 * Interprets the whole line as a gram count and returns it divided by 1000. There is no length
 * check, so a blank or non-numeric line throws NumberFormatException.
 */
package com.ixsalia.scales.result;

import androidx.annotation.NonNull;

public class YingTuoResult extends Result {
	public YingTuoResult(double weight) {
		super(weight);
	}

	@NonNull
	public static YingTuoResult parse(@NonNull String sLine) throws IllegalArgumentException {
		return new YingTuoResult(Double.valueOf(sLine) / 1000);
	}

	@Override
	public String toString() {
		return "YingTuoResult{" +
				"line='" + getWeight() + '\'' +
				'}';
	}
}
