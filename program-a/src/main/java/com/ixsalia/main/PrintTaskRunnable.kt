/*
 * Builds print content from the presenter for the given print type, sends one receipt job per
 * printer returned by TagPrintHelper, then sends the label jobs built by ReceiptTagRepository.
 * Receipt jobs report through PrintJobCallback and label jobs through PrintFailureCallback, both
 * sharing one FailedJobBroadcaster instance.
 */
package com.ixsalia.main

import com.ixsalia.print.model.PrintManager
import com.ixsalia.print.model.PrintTask2
import com.ixsalia.print.model.encoder.RawEncoder
import com.ixsalia.print.monitor.FailedJobBroadcaster
import com.ixsalia.print.usage.receipttag.model.ReceiptTagRepository
import com.ixsalia.print.usage.tag.model.TagPrintHelper

internal class PrintTaskRunnable(val presenter: TagLabelPresenter, private val printType: Int) : Runnable {
    override fun run() {
        try {
            try {
                    val content: com.ixsalia.print.model.PrintContent = presenter.buildPrintContent(printType)
                    val manager = PrintManager
                    val printers: List<com.ixsalia.print.model.PrinterInfo?> = TagPrintHelper.getInstance(presenter.getContext()).getPrinters()
                    val instance = FailedJobBroadcaster.getInstance()
                    for (printer in printers) {
                        // A null entry in the printer list throws here, which skips all remaining
                        // printers and every label job.
                        val job = PrintTask2(printer!!, content, RawEncoder())
                        job.setObserver(PrintJobCallback(this, job, instance))
                        manager.print(job)
                    }
                    val list = presenter.buildLabelList(printType)
                    val printManager = PrintManager
                    val labelJobs = ReceiptTagRepository.getInstance(presenter.getContext()).createPrintJobs(list)
                    for (job in labelJobs) {
                        job.setObserver(PrintFailureCallback(instance))
                        printManager.print(job)
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            // Runs in finally so the waiting dialog closes even after an exception or an error not
            // caught above.
            com.ixsalia.print.util.ThreadUtils.runInMainThread(DismissWaitingTask(this))
        }
    }

}
