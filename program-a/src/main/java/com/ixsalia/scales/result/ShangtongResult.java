/*
 * Reads the number before the first "kg" in a scale line, with spaces removed, as the weight. A
 * line containing both "kg" and "--" is rejected as overweight. A non-empty line without "kg"
 * returns null rather than throwing.
 */
package com.ixsalia.scales.result;

import androidx.annotation.NonNull;

public class ShangtongResult extends Result {

	public ShangtongResult(double weight) {
		super(weight);
	}

	public static ShangtongResult parse(@NonNull String sLine) throws IllegalArgumentException {
		if ("".equals(sLine)) {
			throw new IllegalArgumentException("string not complete: " + sLine);
		}
		if (sLine.contains("kg") && sLine.contains("--")) {
			throw new IllegalArgumentException("超重");
		} else if (sLine.contains("kg")) {
			// For " 1.25 kg", the text before "kg" is " 1.25 ", which becomes "1.25".
			String weightText = sLine.substring(0, sLine.indexOf("kg")).replace(" ", "");
			return new ShangtongResult(Double.valueOf(weightText));
		}
		return null;
	}
}
