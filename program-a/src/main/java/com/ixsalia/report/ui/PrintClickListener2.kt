/*
 * Print button handler. When the receipt printer has no printers, it shows an "unconnected" toast.
 * Otherwise it hides the button text, shows the wait indicator and runs the report's print off the
 * main thread.
 */
package com.ixsalia.report.ui

import android.view.View
import com.ixsalia.db.R
import com.ixsalia.print.usage.receipt.model.ReceiptPrinter
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class PrintClickListener2(private val report: ReportRootKt) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        val receiptPrinter = ReceiptPrinter.getInstance(report.applicationContext)
        if (receiptPrinter.printers.isEmpty()) {
            ToastUtil.showToast(report.applicationContext, R.string.pos_print_unconnected)
        } else {
            // These visibility changes happen on the click thread, before printing starts.
            report.printText?.visibility = View.INVISIBLE
            report.printWait?.visibility = View.VISIBLE
            // The report serves as the coroutine scope, and print() runs on the IO dispatcher so
            // its work does not block the UI thread.
            report.launch(Dispatchers.IO) {
                report.print()
            }
        }
    }
}
