/*
 * Wraps a printer session in a Runnable so that, when run, the activity's completion handler
 * receives the session whose printer initialization has finished.
 */
package com.ixsalia.print;

import com.ixsalia.print.model.PrinterSession;

class InitPrinterCompleteRunnable implements Runnable {
    private final PrinterSettingsActivity activity;
    private final PrinterSession printer;

    InitPrinterCompleteRunnable(PrinterSettingsActivity activity, PrinterSession printer) {
        this.activity = activity;
        this.printer = printer;
    }

    @Override
    public void run() {
        activity.innerOnInitPrinterComplete(printer);
    }
}
