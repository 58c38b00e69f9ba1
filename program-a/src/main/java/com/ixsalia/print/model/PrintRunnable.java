/*
 * Hands a print task to the driver's print method on whatever thread runs this runnable; the
 * runnable itself changes no task status.
 */
package com.ixsalia.print.model;

class PrintRunnable implements Runnable {
    final PrintManager printManager;
    final PrinterDriver encoder;
    final PrintTask2 task;

    PrintRunnable(PrintManager printManager, PrinterDriver encoder, PrintTask2 task) {
        this.printManager = printManager;
        this.encoder = encoder;
        this.task = task;
    }

    @Override
    public void run() {
        encoder.print(task);
    }
}
