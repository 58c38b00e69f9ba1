/*
 * Click handler that records the click for tracking, then dismisses the export screen's mail popup
 * when one exists.
 */
package com.ixsalia.report.export

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class DismissMailPopupListener(private val activity: ExportActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        TrackViewHelper.trackViewOnClick(view)
        activity.sendToMail?.dismiss()
    }

}
