/*
 * Task observer that records each failed print task as a FailedPrintJob; other states are ignored.
 */
package com.ixsalia.print.monitor;

import com.ixsalia.print.model.PrintTask2;

class JobFailureCallback implements PrintTask2.StatusObserver {
    JobFailureCallback(FailedPrintJobRecorder recorder){
        this.recorder = recorder;
    }

    @Override
    public void onStatusChanged(PrintTask2 task, int state) {
        // state 5: the task failed, keep it as a failed job
        if (state == 5) {
            // The list constructor keeps all of the task's contents in one job.
            recorder.addFailedJob(new FailedPrintJob(task.getPrinter(), task.getContents()));
        }
    }

    final FailedPrintJobRecorder recorder;
}
