package com.ixsalia.main

import android.view.View
import com.ixsalia.basic.RootApplication
import com.ixsalia.track.util.TrackViewHelper

internal class ResetStockClickListener(val dialog: PosActivityRapidSettlementDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        // The flag is cleared before refreshing so the dialog and callback see the reset state.
        RootApplication.getIxsaliaPreferenceManager().setPayStateFlag(false)
        dialog.refreshPayState()
        dialog.callback.notifyPayStateChanged()
    }
}
