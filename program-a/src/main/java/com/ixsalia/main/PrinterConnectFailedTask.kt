/*
 * Shows the printer-connection-failed toast; PrintJobCallback posts it to the main thread.
 */
package com.ixsalia.main

import com.ixsalia.sapphire.R
import com.ixsalia.util.toast.ToastUtils

internal object PrinterConnectFailedTask : Runnable {
    override fun run() {
        ToastUtils.showStringRes(R.string.printer_notify_connected_failed)
    }
}
