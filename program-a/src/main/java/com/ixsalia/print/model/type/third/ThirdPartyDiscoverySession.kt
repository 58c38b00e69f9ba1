package com.ixsalia.print.model.type.third

import com.ixsalia.print.model.AbstractPrintTask
import com.ixsalia.print.model.PrintManager
import com.ixsalia.print.util.escprinter.EscPrinterDriver

/**
 * Lists the printers of the vendor services (the built-in ESC printer on supported models).
 */
class ThirdPartyDiscoverySession(private val manager: PrintManager) : AbstractPrintTask() {
    init {
        setStatus(1)
    }

    override fun start() {
        onStarted()
        for (info in EscPrinterDriver.getPrinterList()) {
            addResult(manager.getPrinter(info))
        }
        onCompleted()
    }

    override fun cancel() {
        onCancelled()
    }
}
