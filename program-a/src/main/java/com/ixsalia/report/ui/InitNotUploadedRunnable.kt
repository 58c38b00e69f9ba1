/*
 * Runnable that calls initNotUploaded on the report, passing the flag captured at construction;
 * the report is public so PopupDismissRunnable can reach it.
 */
package com.ixsalia.report.ui

internal class InitNotUploadedRunnable(val report: ReportRootKt,
                                       private val isQueryUploadState: Boolean) : Runnable {
    override fun run() {
        report.initNotUploaded(isQueryUploadState)
    }
}
