package com.ixsalia.main;

import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.monitor.FailedJobBroadcaster;
import com.ixsalia.print.monitor.FailedPrintJob;
import com.ixsalia.print.monitor.FailedPrintJobRecorder;

/**
 * Watches a kitchen job of a held order: a failed job (status 5) is recorded so it can be
 * printed again, and every status change goes to the failed-job monitor.
 */
class KitchenPrintObserver implements PrintTask2.StatusObserver {
    final PosActivity posActivity;
    final FailedPrintJobRecorder recorder;
    final FailedJobBroadcaster monitor;

    KitchenPrintObserver(PosActivity posActivity, FailedPrintJobRecorder recorder, FailedJobBroadcaster monitor) {
        this.posActivity = posActivity;
        this.recorder = recorder;
        this.monitor = monitor;
    }

    @Override
    public void onStatusChanged(PrintTask2 task, int newStatus) {
        if (task.getStatus() == 5) {
            recorder.record(new FailedPrintJob(task.getPrinter(), task.getContents()));
        }
        monitor.notifyJobFailed(task);
    }
}
