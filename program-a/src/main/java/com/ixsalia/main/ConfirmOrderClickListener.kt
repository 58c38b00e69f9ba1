/*
 * Records the click and asks the settlement dialog to confirm the order number captured when this
 * listener was built.
 */
package com.ixsalia.main

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class ConfirmOrderClickListener(private val dialog: PosActivityRapidSettlementDialog, private val orderNo: String)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        dialog.confirm(orderNo)
    }
}
