/*
 * When the paid text is tapped, this passes the dialog's order number and fee to its callback; the
 * dialog is not closed here.
 */
package com.ixsalia.cloudservicefee.dialog

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class PayClickListener internal constructor(private val dialog: QrCodePayDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        TrackViewHelper.trackViewOnClick(view)
        dialog.callback(dialog.orderNO, dialog.cloudServiceFee)
    }
}
