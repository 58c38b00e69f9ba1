/*
 * When the tip dialog's close text is tapped, this records the click and asks the server again
 * instead of dismissing the dialog.
 */
package com.ixsalia.cloudservicefee.dialog

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class CheckClickListener internal constructor(private val dialog: CloudServiceTipDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        TrackViewHelper.trackViewOnClick(view)
        dialog.check()
    }
}
