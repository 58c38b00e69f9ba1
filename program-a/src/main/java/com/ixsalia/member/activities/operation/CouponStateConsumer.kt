package com.ixsalia.member.activities.operation

import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.VipCouponEntity
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.vip.R
import io.reactivex.functions.Consumer

/**
 * Handles the reply to a changeCouponState request. The coupon's state changes only when the server
 * reports success, so a failed update leaves the shown state as it was.
 */
class CouponStateConsumer(
        private val presenter: CouponOperationPresenter,
        private val couponEntity: VipCouponEntity,
        private val state: Int,
        private val leftCount: Int
) : Consumer<LqkResponse>
{
    override fun accept(lqkResponse: LqkResponse)
    {
        if (lqkResponse.isSuccess)
        {
            presenter.getView().showLoading(false)
            couponEntity.state = state
            presenter.getView().updateLeftCoupon(leftCount)
            // An empty server message falls back to the localized success text.
            presenter.getView().toastMessage(if (lqkResponse.message.isEmpty()) RootApplication.getAppResources().getString(R.string.pos_promotion_create_update_success) else lqkResponse.message)
        } else
        {
            presenter.getView().showLoading(false)
            // An empty server message falls back to the localized failure text.
            presenter.getView().toastMessage(if (lqkResponse.message.isEmpty()) RootApplication.getAppResources().getString(R.string.pos_promotion_create_update_failed) else lqkResponse.message)
        }
    }
}
