/*
 * Connects a discovery session to AutoAddPrinterManager. Each reported printer session goes to
 * addNetworkPrinter with the scan's shared identifier set and result. Completion and cancellation
 * both end the scan through finish, which delivers the result only once.
 */
package com.ixsalia.print

import com.ixsalia.print.AutoAddPrinterManager.AddCallback
import com.ixsalia.print.AutoAddPrinterManager.AddResult
import com.ixsalia.print.model.PrintTask
import com.ixsalia.print.model.PrinterSession

class DiscoveryListener(
    private val manager: AutoAddPrinterManager,
    private val addedIdentifiers: HashSet<String?>,
    private val result: AddResult,
    private val callback: AddCallback?,
) : PrintTask.PrintTaskListener {
    override fun onStarted() {
    }

    override fun onResult(printer: PrinterSession) {
        this.manager.addNetworkPrinter(printer, this.addedIdentifiers, this.result)
    }

    override fun onCancelled() {
        this.manager.finish(this.callback, this.result)
    }

    override fun onCompleted() {
        this.manager.finish(this.callback, this.result)
    }
}
