/*
 * On true, sets the dialog tab to 1, then shows the dialog tagged dy; false and null are ignored.
 */
package com.ixsalia.main.module.coupon.dy

import androidx.lifecycle.Observer

internal class DyCouponDialogShowObserver(private val fragment: PosActivityDyCouponFragment) :
    Observer<Boolean> {
    override fun onChanged(t: Boolean?) {
        if (t == true) {
            fragment.model.setDialogTab(1)
            fragment.dialog.get().show(fragment.childFragmentManager, "dy")
        }
    }
}
