/*
 * Shows the receipt-print-failed toast; PrintFailureCallback posts it to the main thread.
 */
package com.ixsalia.main

import com.ixsalia.util.ToastUtil
import com.ixsalia.vip.R

internal object PrintFailedTask : Runnable {
    override fun run() {
        ToastUtil.showStringRes(R.string.printer_notify_receipt_print_failed)
    }
}
