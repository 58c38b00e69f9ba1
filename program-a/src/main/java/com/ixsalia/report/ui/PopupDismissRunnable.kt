/*
 * Runnable that dismisses the report's popup, reaching the report through an
 * InitNotUploadedRunnable.
 */
package com.ixsalia.report.ui

internal class PopupDismissRunnable(private val holder: InitNotUploadedRunnable) : Runnable {

    override fun run() {
        holder.report.popup?.dismiss()
    }
}
