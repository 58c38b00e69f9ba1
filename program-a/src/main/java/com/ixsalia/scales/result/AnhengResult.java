/*
 * Parses one space-separated scale line into a weight plus status, mode and unit codes, and
 * renders them back as a short label. The static parse method splits the line and maps three of
 * the four tokens to constants, throwing IllegalArgumentException on any unknown token. It then
 * parses the weight, builds the instance and fills its fields. toString reads those fields and the
 * inherited weight.
 */
package com.ixsalia.scales.result;

public class AnhengResult extends Result {

    public static final int STATUS_OVERLOAD = 1;
    public static final int STATUS_STABLE = 2;
    public static final int STATUS_UNSTABLE = 3;

    public static final int MODE_TARE = 1;
    public static final int MODE_NET = 2;
    public static final int MODE_GROSS = 3;

    public static final int UNIT_G = 1;
    public static final int UNIT_KG = 2;
    public static final int UNIT_POUND = 3;

    /**
     * Holds one of the STATUS_ constants and is set only by parse. An instance built with the
     * public constructor keeps 0, for which toString appends nothing.
     */
    private int status;
    private int mode;
    private int unit;

    public AnhengResult(double noResultWeight) {
        super(noResultWeight);
    }

    public static AnhengResult parse(String rawString) {
        // Each single whitespace character is a separator, so "ST GR 1.250 kg" gives four tokens.
        // Two adjacent spaces produce an empty extra token, and the length check below then
        // throws.
        String[] arr = rawString.split("\\s");
        if (arr.length != 4) {
            throw new IllegalArgumentException("string not complete:"+rawString);
        }

        int status;
        switch (arr[0]) {
            case "OL":
                status=STATUS_OVERLOAD;
                break;
            case "ST":
                status=STATUS_STABLE;
                break;
            case "US":
                status=STATUS_UNSTABLE;
                break;
            default:
                throw new IllegalArgumentException("cannot parse head1:"+rawString);
        }
        int mode;
        switch (arr[1]) {
            case "TR":
                mode=MODE_TARE;
                break;
            case "NT":
                mode=MODE_NET;
                break;
            case "GR":
                mode=MODE_GROSS;
                break;
            default:
                throw new IllegalArgumentException("cannot parse head2:"+rawString);
        }
        int unit;
        // Only grams and kilograms are accepted here, so parse never produces UNIT_POUND, even
        // though toString can print it.
        switch (arr[3]) {
            case "g":
                unit= UNIT_G;
                break;
            case "kg":
                unit= UNIT_KG;
                break;
            default:
                throw new IllegalArgumentException("cannot parse unit: " + rawString);
        }

        // The weight token is parsed after all three codes are known. A bad number is reported
        // with the whole line, and the original NumberFormatException is kept as the cause.
        try {
            double weight = Double.parseDouble(arr[2]);
            AnhengResult r= new AnhengResult(weight);
            r.status=status;
            r.mode=mode;
            r.unit=unit;
            return r;
        } catch (NumberFormatException e) {
            IllegalArgumentException iae = new IllegalArgumentException("string malformation:"+rawString);
            iae.initCause(e);
            throw iae;
        }
    }

    public int getMode() {
        return mode;
    }

    public int getStatus() {
        return status;
    }

    public int getUnit() {
        return unit;
    }

    @Override
    public String toString() {
        StringBuilder sb=new StringBuilder();
        // For the example line above, the result is "Stable,1.25kg,Gross". An instance whose
        // fields were never set prints only ",<weight>,".
        switch (status) {
            case STATUS_STABLE:
                sb.append("Stable");
                    break;
            case STATUS_OVERLOAD:
                sb.append("Overload");
                break;
            case STATUS_UNSTABLE:
                sb.append("Unstable");
                break;
        }

        sb.append(",").append(getWeight());

        switch (unit) {
            case UNIT_G:
                sb.append("g");
                break;
            case UNIT_KG:
                sb.append("kg");
                break;
            case UNIT_POUND:
                sb.append("pt");
                break;
        }

        sb.append(",");
        switch (mode) {
            case MODE_TARE:
                sb.append("TARE");
                break;
            case MODE_NET:
                sb.append("Net");
                break;
            case MODE_GROSS:
                sb.append("Gross");
                break;
        }

        return sb.toString();
    }
}
