/*
 * Reports a click on btn_cancel and dismisses the PayInfoDialog without running its confirm
 * callback.
 */
package com.ixsalia.thirdpay2

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class CancelClickListener constructor(private val dialog: PayInfoDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        dialog.dismiss()
    }
}
