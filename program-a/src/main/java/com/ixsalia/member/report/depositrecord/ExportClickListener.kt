/*
 * On click, it tracks the tap, resets the activity's export info to an empty ExportInfo, and then
 * asks the activity to pick an export carrier. The reset comes before the selection.
 */
package com.ixsalia.member.report.depositrecord

import android.view.View
import com.ixsalia.report.export.ExportActivity
import com.ixsalia.track.util.TrackViewHelper
import java.util.ArrayList

internal class ExportClickListener(
    private val activity: DepositRecordActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        activity.initExportInfoEntity =
            ExportActivity.ExportInfo(ArrayList(), null, null, "", null)
        activity.selectExportCarrier()
    }
}
