/*
 * Click handler that tracks the click, then has the report show its data through
 * showDataFromListener.
 */
package com.ixsalia.report.ui

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class ShowDataClickListener(private val report: ReportRootKt) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        report.showDataFromListener()
    }
}
