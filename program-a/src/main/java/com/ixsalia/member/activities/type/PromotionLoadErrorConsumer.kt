/*
 * Ends a failed load by hiding the loading dialog and toasting the error's message, or a
 * network-check string resource when the message is null.
 */
package com.ixsalia.member.activities.type

import com.ixsalia.basic.RootApplication
import com.ixsalia.vip.R
import io.reactivex.functions.Consumer

class PromotionLoadErrorConsumer<T>(private val presenter: CouponPresenter) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        presenter.mView.showLoading(false)
        presenter.mView.toastMessage(throwable.message ?: RootApplication.getAppResources().getString(R.string.please_check_network))
    }
}
