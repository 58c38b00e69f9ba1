/*
 * Close-button listener for QrCodeDialog: it records the click through TrackViewHelper and then
 * dismisses the dialog.
 */
package com.ixsalia.ui.dialog

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class QrCodeDismissClickListener(private val dialog: QrCodeDialog) :
    View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        dialog.dismiss()
    }

}
