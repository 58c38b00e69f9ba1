/*
 * Watches print task status changes. When a task has failed, its printer and contents are saved
 * through FailedPrintJobRecorder, and the task is then passed to FailedJobBroadcaster.
 */
package com.ixsalia.main;

import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.monitor.FailedJobBroadcaster;
import com.ixsalia.print.monitor.FailedPrintJob;
import com.ixsalia.print.monitor.FailedPrintJobRecorder;

class PrintStatusListener4 implements PrintTask2.StatusObserver {
    private final PosActivity posActivity;
    private final FailedPrintJobRecorder failedJobRecorder;
    private final FailedJobBroadcaster printCallback;

    PrintStatusListener4(PosActivity posActivity, FailedPrintJobRecorder failedJobRecorder, FailedJobBroadcaster printCallback){
        this.posActivity = posActivity;
        this.failedJobRecorder = failedJobRecorder;
        this.printCallback = printCallback;
    }

    @Override
    public void onStatusChanged(PrintTask2 printTask, int status) {
        // 5: 打印失败
        if (printTask.getStatus() == 5) {
            // Only failed tasks are recorded, each as a new job holding the task's printer and
            // contents.
            FailedPrintJob failedJob = new FailedPrintJob(printTask.getPrinter(), printTask.getContents());
            failedJobRecorder.record(failedJob);
        }
        // This call runs on every status change, not only on failure, and always after the record
        // step.
        printCallback.notifyJobFailed(printTask);
    }
}
