/*
 * Click handler for list items: it tracks the click, then hands the clicked view to the report.
 */
package com.ixsalia.report.ui

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class ItemClickListener(
    private val adapter: ReportRootKt.ReportListAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        // Inside with(adapter), report resolves to the adapter's own report property.
        with(adapter) { report.clickItemFromListener(v) }
    }
}
