/*
 * Runs when the write-off request throws: it hides the loading indicator and reports the exception
 * to TrackLogger.
 */
package com.ixsalia.main.coupon

import com.ixsalia.log.TrackLogger

import io.reactivex.functions.Consumer

internal class VerifyCouponErrorConsumer
/**
 *
 * @param presenter [.presenter]
 */
(private val presenter: CouponPresenterImpl) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        presenter.view.showLoading(false)

        TrackLogger.reportException(e)
    }
}
