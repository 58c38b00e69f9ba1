/*
 * Handles the save response for a coupon. On success it copies the saved coupon's
 * giftBalanceAmount into both the presenter's current entity and updatedCoupon, shows
 * updatedCoupon as the view's rightInfo, and hides loading. In either case it toasts the server
 * message, or the success or failure string when that message is empty.
 */
package com.ixsalia.member.activities.operation

import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.VipCouponEntity
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.vip.R
import io.reactivex.functions.Consumer

internal class UpdateCouponConsumer internal constructor(private val coupon: VipCouponEntity, private val presenter: CouponOperationPresenter,
                                                            private val updatedCoupon: VipCouponEntity) : Consumer<LqkResponse> {

    override fun accept(result: LqkResponse) {
        if (result.isSuccess) {
            // presenter.couponEntity must be non-null here, or the !! throws.
            presenter.couponEntity!!.giftBalanceAmount = coupon.giftBalanceAmount
            updatedCoupon.giftBalanceAmount = coupon.giftBalanceAmount
            presenter.getView().rightInfo = updatedCoupon
            presenter.getView().showLoading(false)
            presenter.getView().toastMessage(if (result.message.length == 0) RootApplication.getAppResources().getString(R.string.pos_promotion_create_update_success) else result.message)
        } else {
            presenter.getView().showLoading(false)
            presenter.getView().toastMessage(if (result.message.length == 0)
                RootApplication.getAppResources().getString(R.string.pos_promotion_create_update_failed)
            else
                result.message)
        }
    }

}
