/*
 * Status observer attached to each print task; it posts a failure toast to the main thread when
 * the finished task's status is anything other than 4, and forwards the task to
 * FailedJobBroadcaster.
 */
package com.ixsalia.print.barcode;

import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.monitor.FailedJobBroadcaster;
import com.ixsalia.print.util.ThreadUtils;

class PrintFinishCallback implements PrintTask2.StatusObserver {
    final PrintButtonListener clickListener;
    final PrintTask2 printer;
    final FailedJobBroadcaster printMonitor;

    PrintFinishCallback(PrintButtonListener clickListener, PrintTask2 printer, FailedJobBroadcaster printMonitor) {
        this.clickListener = clickListener;
        this.printer = printer;
        this.printMonitor = printMonitor;
    }

    @Override
    public void onStatusChanged(PrintTask2 task, int status) {
        // The toast needs both a finished task and a status other than 4; the task is handed to
        // the monitor on every status change.
        if (printer.isFinished() && status != 4) {
            ThreadUtils.runInMainThread(new PrintFailedToastRunnable(this));
        }
        printMonitor.notifyJobFailed(printer);
    }
}
