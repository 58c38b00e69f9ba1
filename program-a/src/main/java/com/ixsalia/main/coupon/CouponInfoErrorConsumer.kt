package com.ixsalia.main.coupon

import com.ixsalia.log.TrackLogger

import io.reactivex.a.g

internal class CouponInfoErrorConsumer
/**
 *
 * @param presenter [.presenter]
 */
(private val presenter: CouponPresenterImpl) : g<Throwable> {

    // Only hides loading and reports the exception; the user sees no message.
    override fun accept(e: Throwable) {
        presenter.view.showLoading(false)

        TrackLogger.reportException(e)
    }
}
