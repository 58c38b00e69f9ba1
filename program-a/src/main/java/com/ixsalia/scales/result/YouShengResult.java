/*
 * Reads the first whitespace-separated token of a line as a gram count and returns it divided by
 * 1000.
 */
package com.ixsalia.scales.result;

import androidx.annotation.NonNull;

public class YouShengResult extends Result {

	public YouShengResult(double weight) {
		super(weight);
	}

	@NonNull
	public static YouShengResult parse(@NonNull String sLine) throws IllegalArgumentException {
		String[] aStrings = sLine.trim().split("\\s+");
		// Only an empty first token, which is what a blank line leaves after trimming and
		// splitting, is rejected here. Any other non-numeric token throws NumberFormatException
		// from Double.valueOf.
		if (aStrings[0].length() == 0) {
			throw new IllegalArgumentException("string not complete: " + sLine);
		}

		return new YouShengResult(Double.valueOf(aStrings[0])/1000);
	}

	@Override
	public String toString() {
		return "YouShengResult{" +
				"line='" + getWeight() + '\'' +
				'}';
	}

}
