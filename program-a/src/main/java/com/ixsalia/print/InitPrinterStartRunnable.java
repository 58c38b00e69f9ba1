/*
 * Wraps a printer session in a Runnable so that, when run, the activity's start handler receives
 * the session whose initialization is beginning.
 */
package com.ixsalia.print;

import com.ixsalia.print.model.PrinterSession;

class InitPrinterStartRunnable implements Runnable {
    final PrinterSettingsActivity activity;
    final PrinterSession printer;

    InitPrinterStartRunnable(PrinterSettingsActivity activity, PrinterSession printer) {
        this.activity = activity;
        this.printer = printer;
    }

    @Override
    public void run() {
        activity.innerOnInitPrinterStart(printer);
    }
}
