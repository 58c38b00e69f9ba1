/*
 * Handles the write-off result on the main thread. It hides loading and calls onVerifySuccess when
 * lqkResponse succeeds. Otherwise it shows the server message, or verification_of_coupons_failed
 * when StringUtils.isNull reports that message empty.
 */
package com.ixsalia.main.coupon

import com.ixsalia.basic.RootApplication
import com.ixsalia.sapphire.R
import com.ixsalia.util.StringUtils
import com.ixsalia.util.network.entity.LqkDataResponse

import io.reactivex.functions.Consumer

internal class VerifyCouponConsumer
/**
 *
 * @param presenter [.presenter]
 */
constructor(private val presenter: CouponPresenterImpl) : Consumer<LqkDataResponse<String>> {

    override fun accept(response: LqkDataResponse<String>) {
        presenter.view.showLoading(false)

        // Only lqkResponse decides the outcome; the data string is not read.
        if (response.lqkResponse.isSuccess) {
            presenter.view.onVerifySuccess()
        } else {
            if (StringUtils.isNull(response.lqkResponse.message))
                presenter.view.showError(RootApplication.getApplication().getString(R.string.verification_of_coupons_failed))
            else
                presenter.view.showError(response.lqkResponse.message)
        }
    }
}
