/*
 * Applies a finished status update to the screen.
 */
package com.ixsalia.member.activities.type

import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.VipCouponEntity
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.vip.R
import io.reactivex.functions.Consumer

/**
 * Consumer on coupon status updates success
 */
class CouponStateSuccessConsumer<T>(private val presenter: CouponPresenter, private val coupon: VipCouponEntity,
                                 private val state: Int, private val position: Int) : Consumer<LqkResponse> {
    override fun accept(resp: LqkResponse?) {
        // Only a successful response writes the new state into the coupon and redraws the row at
        // position; the state is set first so the redraw shows it. Both branches show the server's
        // message, or a local success or failure string when it is empty, as in the repository's
        // fallback response.
        if (resp!!.isSuccess) {
            presenter.mView.showLoading(false)
            coupon.state = state
            presenter.mView.updateVipCouponItem(position)
            val msg = if (resp.message.isEmpty()) RootApplication.getAppResources().getString(R.string.pos_promotion_create_update_success) else resp.message
            presenter.mView.toastMessage(msg)
        } else {
            presenter.mView.showLoading(false)
            val msg = if (resp.message.isEmpty()) RootApplication.getAppResources().getString(R.string.pos_promotion_create_update_failed) else resp.message
            presenter.mView.toastMessage(msg)
        }
    }

}
