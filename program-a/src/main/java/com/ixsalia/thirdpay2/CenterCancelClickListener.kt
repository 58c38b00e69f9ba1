/*
 * Reports a click on btn_cancel_center and dismisses the PayInfoDialog; this button is never
 * disabled by the countdown.
 */
package com.ixsalia.thirdpay2

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class CenterCancelClickListener constructor(private val dialog: PayInfoDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        dialog.dismiss()
    }
}
