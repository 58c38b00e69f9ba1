package com.ixsalia.main

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class PayStartClickListener(private val dialog: PosActivityRapidSettlementDialog)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        // The pay state is reset before the callback clears the payment view.
        dialog.resetPayState()
        dialog.mCallback.clearPaymentState()
    }
}
