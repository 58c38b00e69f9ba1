/*
 * Routes connect, connection checks and print jobs for vendor-service printers to
 * EscPrinterDriver, and answers any other PrinterInfo with false or a failed task.
 */
package com.ixsalia.print.model.type.third

import com.ixsalia.print.model.PrintTask2
import com.ixsalia.print.model.PrinterDriver
import com.ixsalia.print.model.PrinterInfo
import com.ixsalia.print.util.escprinter.EscPrinterDriver

/**
 * Driver of printers run by a vendor service; the built-in ESC printer goes through its SDK.
 */
object ThirdPartyPrintManager : PrinterDriver {

    override fun connect(printer: PrinterInfo): Boolean =
        printer is ThirdPartyPrinterInfo && EscPrinterDriver.connect(printer)

    override fun isConnected(printer: PrinterInfo): Boolean =
        printer is ThirdPartyPrinterInfo && EscPrinterDriver.canConnect(printer)

    /**
     * A task moves through onStart and onPrinting, and ends in onComplete only when the SDK
     * returns 0; a printer of another class or any non-zero code ends it in onFailed.
     */
    override fun print(task: PrintTask2) {
        val printer = task.printer
        task.onStart()
        if (printer !is ThirdPartyPrinterInfo) {
            task.onFailed()
            return
        }
        task.onPrinting()
        val result = EscPrinterDriver.printJob(task, printer)
        task.setResultCode(result)
        if (result == 0) task.onComplete() else task.onFailed()
    }
}
