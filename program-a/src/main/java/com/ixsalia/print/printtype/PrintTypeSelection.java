package com.ixsalia.print.printtype;

import java.io.Serializable;

/**
 * How many copies a printer prints of one print type (for example "shift" or "kitchen_total").
 * Immutable: a change of copies makes a new selection.
 */
public final class PrintTypeSelection implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String printType;
    public final int copies;

    public PrintTypeSelection(String printType, int copies) {
        this.printType = printType;
        this.copies = copies;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PrintTypeSelection)) return false;
        PrintTypeSelection that = (PrintTypeSelection) o;
        return copies == that.copies
                && (printType == null ? that.printType == null : printType.equals(that.printType));
    }

    @Override
    public int hashCode() {
        return (printType != null ? printType.hashCode() : 0) * 31 + copies;
    }
}
