/*
 * On the main thread, clears the presenter's product through the callback's runnable and shows the
 * print-success toast.
 */
package com.ixsalia.main

import com.ixsalia.sapphire.R
import com.ixsalia.util.toast.ToastUtils

internal class PrintSuccessTask(private val callback: PrintJobCallback) : Runnable {
    override fun run() {
        callback.runnable.presenter.setProduct(null)
        ToastUtils.showStringRes(R.string.pos_print_successfully)
    }
}
