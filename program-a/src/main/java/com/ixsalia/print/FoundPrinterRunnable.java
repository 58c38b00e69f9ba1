/*
 * Carries one found printer from the auto-add search callback to the UI thread, where running it
 * passes the printer to the activity's onPrinterFound.
 */
package com.ixsalia.print;

import com.ixsalia.print.model.PrinterSession;

class FoundPrinterRunnable implements Runnable{
    final AutoAddSearchCallback callback;
    final PrinterSession printer;

    FoundPrinterRunnable(AutoAddSearchCallback callback, PrinterSession printer) {
        this.callback = callback;
        this.printer = printer;
    }

    @Override
    public void run() {
        callback.owner.onPrinterFound(printer);
    }
}
