/*
 * Ends a failed promotion-type load by hiding the loading indicator and toasting the error
 * message, or the check-network string when the message is null.
 */
package com.ixsalia.member.activities.type

import com.ixsalia.basic.RootApplication
import com.ixsalia.vip.R
import io.reactivex.functions.Consumer

/**
 * Consumer on load gift error
 */
class GiftLoadErrorConsumer<T> (private val presenter: CouponPresenter) : Consumer<Throwable> {

    override fun accept(t: Throwable?) {
        presenter.mView.showLoading(false)
        presenter.mView.toastMessage(t!!.message ?: RootApplication.getAppResources().getString(R.string.please_check_network))
    }
}
