/*
 * Printer filter for the planner that accepts a printer whose usages include TAG or RECEIPT,
 * ignoring object type and tag.
 */
package com.ixsalia.print.printtype;

import com.ixsalia.print.PrinterSelection;
import com.ixsalia.print.PrinterUsage2;
import com.ixsalia.print.PrintJobPlanner;

class TagReceiptFilter implements PrintJobPlanner.PrintFilter {
    TagReceiptFilter(PrintTypeHandler outer) {
      handler = outer;
    }
    private final PrintTypeHandler handler;

    @Override
    public boolean accept(PrinterSelection printer, Class objectType, String tag) {
      // A printer with both usages passes on the first check; one with neither returns false.
      if (printer.getUsages().contains(PrinterUsage2.TAG) ||
          printer.getUsages().contains(PrinterUsage2.RECEIPT))
        return true;
      return false;
    }
  }
