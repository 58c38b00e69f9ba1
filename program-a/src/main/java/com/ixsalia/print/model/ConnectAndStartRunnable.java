/*
 * Runs one connection attempt for a task: marks it started, connects its printer through the
 * driver, stores the result on the printer, then marks the task complete or failed.
 */
package com.ixsalia.print.model;

class ConnectAndStartRunnable implements Runnable {
    final PrintManager printManager;
    final PrintTask2 task;
    final PrinterDriver encoder;
    ConnectAndStartRunnable(PrintManager printManager, PrintTask2 task, PrinterDriver encoder) {
        this.printManager = printManager;
        this.task = task;
        this.encoder = encoder;
    }

    @Override
    public void run() {
        task.onStart();
        boolean connected = encoder.connect(task.getPrinter());
        // The flag is stored before the status change, so an observer told of failure already sees
        // the printer as disconnected in shouldConnect.
        task.getPrinter().setConnected(connected);
        if (connected) {
            task.onComplete();
        } else {
            task.onFailed();
        }
    }
}
