/*
 * Turns the first token of a scale line into a weight by dividing it by ten to the power
 * smallData, the count of decimal places.
 */
package com.ixsalia.scales.result;

import androidx.annotation.NonNull;

//开峰U系列取重量小数位
public class KaiFengResult extends Result {

    public KaiFengResult(double weight) {
        super(weight);
    }

    public static KaiFengResult parse(@NonNull String sLine, double smallData) throws IllegalArgumentException {
        String[] aStrings = sLine.trim().split("\\s+");
        if (aStrings[0].length() < 4) {
            throw new IllegalArgumentException("string not complete: " + sLine);
        }
        // For example, "12500" with smallData 3 gives 12.5. With smallData 0 the value is
        // unchanged.
        return new KaiFengResult(Double.valueOf(aStrings[0]) / Math.pow(10, smallData));
    }

    @Override
    public String toString() {
        return "KaiFengResult{" +
                "line='" + getWeight() + '\'' +
                '}';
    }
}
