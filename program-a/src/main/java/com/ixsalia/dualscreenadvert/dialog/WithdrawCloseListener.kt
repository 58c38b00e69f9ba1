/*
 * Click listener that records the click through the tracking helper, then dismisses the withdraw
 * dialog it was given.
 */
package com.ixsalia.dualscreenadvert.dialog

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class WithdrawCloseListener(private val dialog: WithdrawDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        TrackViewHelper.trackViewOnClick(view)
        dialog.dismiss()
    }
}
