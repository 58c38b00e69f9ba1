/*
 * Observes label print jobs: when a job's status is 5 it posts the failure toast to the main
 * thread, and on every status change it passes the job to the failed-job broadcaster.
 */
package com.ixsalia.main

import com.ixsalia.print.model.PrintTask2
import com.ixsalia.print.monitor.FailedJobBroadcaster

internal class PrintFailureCallback(private val printMonitor: FailedJobBroadcaster) : PrintTask2.StatusObserver {

    override fun onStatusChanged(job1: PrintTask2, whichStatus: Int) {
        // 打印失败
        when (job1.status) {
            5 -> {
                com.ixsalia.print.util.ThreadUtils.runInMainThread(PrintFailedTask)
            }
        }
        printMonitor.notifyJobFailed(job1)
    }

}
