/*
 * Handles an error thrown by the status update by hiding the loading indicator and toasting the
 * error's message, or the check-network string when that message is null; coupon.state is left
 * unchanged.
 */
package com.ixsalia.member.activities.type

import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.VipCouponEntity
import com.ixsalia.vip.R
import io.reactivex.functions.Consumer

/**
 * Consumer on coupon status updates error
 */
class CouponStateErrorConsumer <T> (private val presenter: CouponPresenter, private val coupon: VipCouponEntity,
                                                private val state: Int, private val position: Int) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        presenter.mView.showLoading(false)
        presenter.mView.toastMessage(t!!.message ?: RootApplication.getAppResources().getString(R.string.please_check_network))
    }

}
