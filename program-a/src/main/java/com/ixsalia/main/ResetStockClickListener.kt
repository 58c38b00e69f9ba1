package com.ixsalia.main

import android.view.View
import com.ixsalia.basic.RootApplication
import com.ixsalia.track.util.TrackViewHelper

internal class ResetStockClickListener(val dialog: PosActivityRapidSettlementDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        // The flag is cleared before the reset so the dialog and the re-shown pay types see it.
        RootApplication.getIxsaliaPreferenceManager().setPayStateFlag(false)
        dialog.resetPayState()
        dialog.mCallback.refreshPayTypes()
    }
}
