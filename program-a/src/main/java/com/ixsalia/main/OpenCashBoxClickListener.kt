/*
 * Records the click both as a view click and as a named button event, asks the menu dialog's
 * callback to open the cash box, then dismisses the dialog.
 */
package com.ixsalia.main

import android.content.Context
import android.view.View
import com.ixsalia.db.constants.ButtonTrackHelper
import com.ixsalia.track.util.TrackViewHelper

internal class OpenCashBoxClickListener(private val dialog: MoreMenuDialog, private val context: Context)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        ButtonTrackHelper.trackClick(context, "开钱箱")
        dialog.callBack.openCashBox()
        dialog.dismiss()
    }
}
