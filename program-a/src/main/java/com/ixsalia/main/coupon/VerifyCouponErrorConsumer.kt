package com.ixsalia.main.coupon

import com.ixsalia.log.TrackLogger

import io.reactivex.a.g

internal class VerifyCouponErrorConsumer
/**
 *
 * @param presenter [.presenter]
 */
(private val presenter: CouponPresenterImpl) : g<Throwable> {

    // Hides loading and reports the exception, with no message shown.
    override fun accept(e: Throwable) {
        presenter.view.showLoading(false)

        TrackLogger.reportException(e)
    }
}
