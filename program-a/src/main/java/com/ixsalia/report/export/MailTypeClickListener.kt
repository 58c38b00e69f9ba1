/*
 * Click handler that records the click and shows the export screen's mail-type dialog, which must
 * already exist.
 */
package com.ixsalia.report.export

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class MailTypeClickListener(private val activity: ExportActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        TrackViewHelper.trackViewOnClick(view)
        activity.mailTypeDialog!!.show()
    }
}
