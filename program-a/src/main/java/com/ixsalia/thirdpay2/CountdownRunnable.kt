/*
 * One countdown tick: while count is positive it refreshes the cancel label and posts the next
 * tick; otherwise it sets the plain i_got_it text and enables btn_cancel.
 */
package com.ixsalia.thirdpay2

import com.ixsalia.infrastructure.R

internal class CountdownRunnable constructor(private val dialog: PayInfoDialog) : Runnable {
    override fun run() {
        if (PayInfoDialog.getCount(dialog) > 0) {
            PayInfoDialog.refreshCancelLabel(dialog)
            PayInfoDialog.startCountdown(dialog)
        } else {
            if (PayInfoDialog.getCancelButton(dialog) != null) {
                PayInfoDialog.getCancelButton(dialog)!!.text = dialog.context.getString(R.string.i_got_it)
            }
            if (PayInfoDialog.getCancelButton(dialog) != null) {
                PayInfoDialog.getCancelButton(dialog)!!.isEnabled = true
            }
        }
        // Count drops after every tick, so from 5 the ticks show 5, 4, 3, 2, 1, and the sixth
        // enables the button, leaving count at -1.
        PayInfoDialog.setCount(dialog, PayInfoDialog.getCount(dialog) - 1)
    }
}
