/*
 * Closes the QR-code pay dialog on tap after recording the click, without invoking its payment
 * callback.
 */
package com.ixsalia.cloudservicefee.dialog

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class DismissClickListener internal constructor(private val dialog: QrCodePayDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        TrackViewHelper.trackViewOnClick(view)
        dialog.dismiss()
    }
}
