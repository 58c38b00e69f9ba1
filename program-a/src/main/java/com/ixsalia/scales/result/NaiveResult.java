package com.ixsalia.scales.result;

import androidx.annotation.NonNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A reading of a scale without a vendor protocol: the first decimal number in the line is the
 * weight in kilograms, its sign kept (e.g. "ST,GS,+  1.250kg" gives 1.25).
 */
public class NaiveResult extends Result {
    private static final Pattern NUMBER = Pattern.compile("([-+]?)\\s*(\\d+(?:\\.\\d+)?)");

    public NaiveResult(double weight) {
        super(weight);
    }

    /**
     * @throws IllegalArgumentException when the line holds no number
     */
    @NonNull
    public static NaiveResult parse(@NonNull String line) throws IllegalArgumentException {
        Matcher m = NUMBER.matcher(line);
        if (!m.find()) {
            throw new IllegalArgumentException("no weight in: " + line);
        }
        double value = Double.parseDouble(m.group(2));
        return new NaiveResult("-".equals(m.group(1)) ? -value : value);
    }

    @Override
    public String toString() {
        return "NaiveResult{weight=" + getWeight() + '}';
    }
}
