/*
 * Failure handler for a coupon save: it hides loading and toasts the throwable's message, or the
 * please_check_network string when there is none. updatedCoupon is left untouched.
 */
package com.ixsalia.member.activities.operation

import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.VipCouponEntity
import com.ixsalia.vip.R
import io.reactivex.functions.Consumer

internal class UpdateCouponErrorConsumer internal constructor(private val presenter: CouponOperationPresenter, private val updatedCoupon: VipCouponEntity) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        presenter.getView().showLoading(false)
        presenter.getView().toastMessage(throwable.message
                ?: RootApplication.getAppResources().getString(R.string.please_check_network))
    }
}
