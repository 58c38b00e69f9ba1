/*
 * Supplies the coupon dialog for the holder's init step by asking the fragment to create it.
 */
package com.ixsalia.main.module.coupon.dy

import com.ixsalia.util.LazyValue

class DyCouponDialogHolder internal constructor(private val fragment: PosActivityDyCouponFragment) : LazyValue<PosActivityDyCouponDialog>() {
    override fun init(): PosActivityDyCouponDialog? {
        return fragment.createDialog()
    }
}
