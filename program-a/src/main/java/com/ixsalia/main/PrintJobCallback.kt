/*
 * Observes one receipt job from PrintTaskRunnable and, once the job held since construction is
 * finished, posts its outcome to the main thread.
 */
package com.ixsalia.main

import com.ixsalia.print.model.PrintTask2
import com.ixsalia.print.monitor.FailedJobBroadcaster
import com.ixsalia.print.util.ThreadUtils

internal class PrintJobCallback(val runnable: PrintTaskRunnable, private val job: PrintTask2, private val printMonitor: FailedJobBroadcaster) : PrintTask2.StatusObserver {
    override fun onStatusChanged(job1: PrintTask2?, whichStatus : Int) {
        if (job.isFinished) {
            // Of finished jobs, only whichStatus 4 leads to the success task; any other value
            // shows the connection-failed toast.
            if (whichStatus != 4) {
                ThreadUtils.runInMainThread(PrinterConnectFailedTask)
            } else {
                ThreadUtils.runInMainThread(PrintSuccessTask(this))
            }
        }
        printMonitor.notifyJobFailed(job)
    }
}
