/*
 * Builds a non-cancelable waiting dialog with a visible spinner on the fragment's activity, as the
 * value the holder's init step returns.
 */
package com.ixsalia.main.module.coupon.dy

import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.util.LazyValue

class DyCouponLoadingDialogHolder internal constructor(private val fragment: PosActivityDyCouponFragment) :
    LazyValue<WaitingDialog>() {
    override fun init(): WaitingDialog {
        return WaitingDialog(fragment.activity).apply {
            setCancelable(false)
            setSpinnerVisible(true)
        }
    }

}
