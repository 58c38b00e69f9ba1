package com.ixsalia.print;

import com.ixsalia.print.printtype.PrintTypeSelection;

/**
 * The printer filters of the print planner.
 */
public final class PrintFilters {
    private PrintFilters() {
    }

    /** Takes the printers whose selection prints the given print type at least once. */
    public static PrintJobPlanner.PrintFilter forReprintType(final String printType) {
        return new PrintJobPlanner.PrintFilter() {
            @Override
            public boolean accept(PrinterSelection printer, Class objectType, String tag) {
                PrintTypeSelection selection = printer.getPrintTypeSelection(printType);
                return selection != null && selection.copies > 0;
            }
        };
    }
}
