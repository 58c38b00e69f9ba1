/*
 * A PrintJobPlanner filter that hands each accept call to the filter PrintFilters returns for the
 * given category, passing all three arguments through unchanged.
 */
package com.ixsalia.takeaway.print;

import com.ixsalia.print.PrintFilters;
import com.ixsalia.print.PrintJobPlanner;
import com.ixsalia.print.PrinterSelection;

class PrinterSelectionBridge implements PrintJobPlanner.PrintFilter {
    final TakeawayPrintUsage takeawayPrintUsage;

    PrinterSelectionBridge(TakeawayPrintUsage takeawayPrintUsage) {
        this.takeawayPrintUsage = takeawayPrintUsage;
    }

    @Override
    public boolean accept(PrinterSelection items, Class label, String category) {
        return PrintFilters.forReprintType(category).accept(items, label, category);
    }
}
