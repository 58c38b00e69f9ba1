/*
 * Parses a line of exactly two tokens, a number and a unit, into a weight paired with a UNIT_G or
 * UNIT_KG code. The number is kept as given and is not converted between units.
 */
package com.ixsalia.scales.result;

public class JadeverResult extends Result{

    public static final int UNIT_G = 1;
    public static final int UNIT_KG = 2;

    private final int unit;

    public JadeverResult(double currentWeight, int unit) {
        super(currentWeight);
        this.unit=unit;
    }

    public static JadeverResult parse(String line) {
        // Runs of whitespace count as one separator, so "  12.5   g " yields exactly "12.5" and
        // "g".
        String[] tokens = line.trim().split("\\s+");
        if (tokens.length != 2) {
            throw new IllegalArgumentException("string not complete: " + line);
        } else {
            // The number is parsed before the unit is checked. A line like "abc g" therefore fails
            // with NumberFormatException rather than the unknown-unit message.
            double weight = Double.parseDouble(tokens[0]);
            int unit;
            switch (tokens[1]) {
                case "g":
                    unit=UNIT_G;
                    break;
                case "kg":
                    unit=UNIT_KG;
                    break;
                default:
                    throw new IllegalArgumentException("unknown unit: " + tokens[1]);
            }

            return new JadeverResult(weight,unit);
        }
    }

    public int getUnit() {
        return unit;
    }


    @Override
    public String toString() {
        return "JadeverResult{" +
                "weight="+getWeight()+
                ", unit=" + unit +
                '}';
    }
}
