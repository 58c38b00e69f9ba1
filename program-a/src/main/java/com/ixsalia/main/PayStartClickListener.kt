package com.ixsalia.main

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class PayStartClickListener(private val dialog: PosActivityRapidSettlementDialog)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        // The pay state is refreshed before the callback is told that payment has started.
        dialog.refreshPayState()
        dialog.callback.onPayStart()
    }
}
