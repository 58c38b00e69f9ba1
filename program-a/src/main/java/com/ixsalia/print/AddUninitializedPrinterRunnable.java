/*
 * Carries a printer session into a Runnable and, when run, hands it to the activity's handler for
 * printers that are not yet initialized.
 */
package com.ixsalia.print;

import com.ixsalia.print.model.PrinterSession;

class AddUninitializedPrinterRunnable implements Runnable {
    final PrinterSettingsActivity activity;
    final PrinterSession printer;

    AddUninitializedPrinterRunnable(PrinterSettingsActivity activity, PrinterSession printer) {
        this.activity = activity;
        this.printer = printer;
    }

    @Override
    public void run() {
        activity.innerAddUninitializedPrinter(printer);
    }
}
