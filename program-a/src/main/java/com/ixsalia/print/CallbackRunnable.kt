/*
 * Delivers a stored AddResult to its callback when run; AutoAddPrinterManager posts it to the main
 * handler.
 */
package com.ixsalia.print

import com.ixsalia.print.AutoAddPrinterManager.AddCallback
import com.ixsalia.print.AutoAddPrinterManager.AddResult

class CallbackRunnable(
    private val callback: AddCallback,
    private val result: AddResult,
) : Runnable {
    override fun run() {
        this.callback.onAddFinished(this.result)
    }
}
