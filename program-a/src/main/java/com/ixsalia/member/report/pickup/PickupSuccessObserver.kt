/*
 * When a pickup submission reports success, marks the screen as saved, shows a success toast and
 * reloads the member's pickups from the first page; a false value is ignored.
 */
package com.ixsalia.member.report.pickup

import androidx.lifecycle.Observer
import com.ixsalia.util.toast.ToastUtils
import com.ixsalia.vip.R

internal class PickupSuccessObserver(
    private val pickupActivity: VipPickupActivity,
) : Observer<Boolean> {
    override fun onChanged(t: Boolean) {
        if (t) {
            pickupActivity.isSave = true
            ToastUtils.showMessage(pickupActivity.getString(R.string.pickup_success))
            pickupActivity.viewModel.loadPickups(pickupActivity.vipId)
        }
    }
}
