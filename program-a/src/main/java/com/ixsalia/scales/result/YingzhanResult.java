/*
 * Parses a comma-separated scale line of status, mode and a weight-with-unit field into a weight
 * plus status, mode and unit codes, and renders them as a short label. parse checks the first two
 * fields against fixed codes and finds the unit inside the third field. It then strips the unit
 * and all spaces, and only after that builds the instance. Fields beyond the third are ignored.
 */
package com.ixsalia.scales.result;

public class YingzhanResult extends Result {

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
     * These fields are set only by parse. An instance built with the public constructor keeps 0 in
     * each, for which toString appends nothing.
     */
    private int status;
    private int mode;
    private int unit;

    public YingzhanResult(double noResultWeight) {
        super(noResultWeight);
    }

    public static YingzhanResult parse(String rawString) {
        // Fields are not trimmed, so status and mode must match exactly, as in "ST,GR, 1.250kg".
        String[] arr = rawString.split(",");
        if (arr.length>=3) {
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
            // "kg" is checked before "g" because every "kg" field also contains "g". Reversing the
            // order would cut the field at the "g" and leave the "k" in the number text.
            if (arr[2].indexOf("kg") != -1) {
                // The literals 2 and 1 equal UNIT_KG and UNIT_G, so parse never produces
                // UNIT_POUND.
                unit = 2;
            } else if (arr[2].indexOf("g") != -1) {
                unit = 1;
            } else {
                throw new IllegalArgumentException("unit not found");
            }

            // The number is the text before the unit with every space removed, so " 1.250 kg"
            // gives 1.25. A failure keeps the NumberFormatException as the cause.
            try {
                //去掉空格
                double weight = Double.parseDouble(arr[2].substring(0, arr[2].indexOf(unit==1?"g":"kg")).replace(" ", ""));
                YingzhanResult r= new YingzhanResult(weight);
                r.status=status;
                r.mode=mode;
                r.unit=unit;
                return r;
            } catch (NumberFormatException e) {
                IllegalArgumentException iae = new IllegalArgumentException("string malformation:"+rawString);
                iae.initCause(e);
                throw iae;
            }
        }else{
            throw new IllegalArgumentException("string not complete:"+rawString);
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
        // For the example line above, the result is "Stable,1.25kg,Gross".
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
