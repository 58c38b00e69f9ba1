/*
 * Watches a print job's status and reports the job to the failed job broadcaster on each change.
 */
package com.ixsalia.print.selflabel

import com.ixsalia.print.model.PrintTask2
import com.ixsalia.print.monitor.FailedJobBroadcaster
import com.ixsalia.print.util.ThreadUtils

class PrintJobCallback(
  private val activity: NewTagTemplateEditActivity,
  private val job: PrintTask2,
  private val printMonitor: FailedJobBroadcaster,
) : PrintTask2.StatusObserver {
  override fun onStatusChanged(printJob: PrintTask2, status: Int) {
    // Checks the job passed to the constructor, not printJob; a toast is shown only once it is
    // finished with a status other than 4.
    if (job.isFinished && status != 4) {
      // Posted to the main thread because the toast touches UI, and status callbacks may arrive
      // elsewhere.
      ThreadUtils.runInMainThread(ConnectFailedToastRunnable(activity))
    }
    // Runs for every status change, including those that show no toast.
    printMonitor.notifyJobFailed(job)
  }
}
