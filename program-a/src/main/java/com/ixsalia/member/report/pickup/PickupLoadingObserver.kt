/*
 * Shows the pickup screen's waiting dialog while the observed loading flag is true, and dismisses
 * it when the flag turns false.
 */
package com.ixsalia.member.report.pickup

import androidx.lifecycle.Observer

internal class PickupLoadingObserver(
    private val pickupActivity: VipPickupActivity,
) : Observer<Boolean> {
    override fun onChanged(t: Boolean) {
        if (t) {
            pickupActivity.showWaitingDialog()
        } else {
            pickupActivity.dismissWaitingDialog()
        }
    }
}
