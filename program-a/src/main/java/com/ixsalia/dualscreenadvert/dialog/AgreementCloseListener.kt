/*
 * Click listener that records the click through the tracking helper, then dismisses the agreement
 * dialog it was given.
 */
package com.ixsalia.dualscreenadvert.dialog

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class AgreementCloseListener(private val dialog: AgreementDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        TrackViewHelper.trackViewOnClick(view)
        dialog.dismiss()
    }
}
