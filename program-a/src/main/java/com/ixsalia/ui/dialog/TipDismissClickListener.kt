/*
 * Close-button listener for QrCodeTipDialog: it records the click through TrackViewHelper and then
 * dismisses the dialog.
 */
package com.ixsalia.ui.dialog

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class TipDismissClickListener(private val dialog: QrCodeTipDialog) :
    View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        dialog.dismiss()
    }

}
