/*
 * Wraps a printer session in a Runnable so that, when run, the activity's failure handler receives
 * the session whose initialization did not succeed.
 */
package com.ixsalia.print;

import com.ixsalia.print.model.PrinterSession;

class InitPrinterFailedRunnable implements Runnable {
    private final PrinterSettingsActivity activity;
    private final PrinterSession printer;

    InitPrinterFailedRunnable(PrinterSettingsActivity activity, PrinterSession printer) {
        this.activity = activity;
        this.printer = printer;
    }

    @Override
    public void run() {
        activity.innerOnInitPrinterFailed(printer);
    }
}
