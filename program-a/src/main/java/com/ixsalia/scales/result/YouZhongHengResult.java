/*
 * Takes a kilogram weight from a scale line. It scans the whitespace-separated tokens from the
 * last one backwards and uses the first token that is at least nine characters long with "kg"
 * after its first character.
 */
package com.ixsalia.scales.result;

import androidx.annotation.NonNull;

//优众恒品牌天平
public class YouZhongHengResult extends Result {

	public YouZhongHengResult(double weight) {
		super(weight);
	}

	@NonNull
	public static YouZhongHengResult parse(@NonNull String sLine) throws IllegalArgumentException {
		String[] aStrings = sLine.trim().split("\\s+");
		for (int i = aStrings.length - 1; i >= 0; i--) {
			if (aStrings[i].length() >= 9) {
				if (aStrings[i].indexOf("kg") > 0) {
					if (aStrings[i].contains("-")) {    //负数，置0
						return new YouZhongHengResult(0.0);
					}

					// The text before the first "kg" is parsed, so "+01.250kg" becomes 1.25.
					return new YouZhongHengResult(Double.valueOf(aStrings[i].substring(0, aStrings[i].indexOf("kg"))));
				}
			}
		}
		throw new IllegalArgumentException("string not complete: " + sLine);
	}


	@Override
	public String toString() {
		return "YouZhongHengResult{" +
				"line='" + getWeight() + '\'' +
				'}';
	}
}
