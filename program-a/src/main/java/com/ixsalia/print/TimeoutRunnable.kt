/*
 * Posted five seconds after discovery starts; calls finish, which cancels a still running session
 * and delivers the result unless the scan already finished.
 */
package com.ixsalia.print

import com.ixsalia.print.AutoAddPrinterManager.AddCallback
import com.ixsalia.print.AutoAddPrinterManager.AddResult

class TimeoutRunnable(
    private val manager: AutoAddPrinterManager,
    private val callback: AddCallback?,
    private val result: AddResult,
) : Runnable {
    override fun run() {
        this.manager.finish(this.callback, this.result)
    }
}
