/*
 * Handles a failed coupon state change on the main thread: it hides the loading indicator and
 * toasts the error's message, or a check-network string when the message is null.
 */
package com.ixsalia.member.activities.operation

import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.VipCouponEntity
import com.ixsalia.vip.R
import io.reactivex.functions.Consumer

class CouponErrorConsumer(private val presenter: CouponOperationPresenter, private val couponEntity: VipCouponEntity, private val state: Int, private val leftCount: Int) : Consumer<Throwable>
{
    override fun accept(throwable: Throwable)
    {
        presenter.getView().showLoading(false)
        presenter.getView().toastMessage(throwable.message ?: RootApplication.getAppResources().getString(R.string.please_check_network))
    }
}
