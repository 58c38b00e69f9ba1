/*
 * Click handler that tracks the click, then closes the report's popup unless hasNoUploadDate is
 * set; a null popup is skipped.
 */
package com.ixsalia.report.ui

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class PopupDismissClickListener(private val report: ReportRootKt) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        if (!report.hasNoUploadDate) {
            report.popup?.dismiss()
        }
    }
}
