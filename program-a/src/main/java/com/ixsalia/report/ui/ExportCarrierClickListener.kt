/*
 * Click handler that records the clicked view with the tracking helper, then asks the report to
 * pick an export carrier.
 */
package com.ixsalia.report.ui

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class ExportCarrierClickListener(private val report: ReportRootKt) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        report.selectExportCarrier()
    }

}
