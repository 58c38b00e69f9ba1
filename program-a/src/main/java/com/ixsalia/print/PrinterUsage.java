/*
 * Names a printer usage by an int code, and only the five shared constants exist because the
 * constructor is private.
 */
package com.ixsalia.print;

import java.io.Serializable;

/**
 * A printer usage by its stored code: 1 receipt, 2 tag, 3 kitchen, 4 delivery, 5 receipt tag
 * (the order of PrinterUsage2).
 */
public final class PrinterUsage implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final PrinterUsage USAGE_RECEIPT = new PrinterUsage(1);
    public static final PrinterUsage USAGE_TAG = new PrinterUsage(2);
    public static final PrinterUsage USAGE_KITCHEN = new PrinterUsage(3);
    public static final PrinterUsage USAGE_DELIVERY = new PrinterUsage(4);
    public static final PrinterUsage USAGE_RECEIPT_TAG = new PrinterUsage(5);

    private final int code;

    private PrinterUsage(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Equality rests on the code alone, so an instance read back through serialization, which is a
     * new object, still equals its constant; hashCode returns the code to match.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof PrinterUsage && ((PrinterUsage) o).code == code;
    }

    @Override
    public int hashCode() {
        return code;
    }
}
