/*
 * Failure handler for a coupon list load: it hides the loading indicator and toasts the error
 * message. When the throwable has no message, it falls back to the please_check_network string.
 */
package com.ixsalia.member.activities.operation

import com.ixsalia.basic.RootApplication
import com.ixsalia.vip.R
import io.reactivex.functions.Consumer

internal class CouponListErrorConsumer internal constructor(private val presenter: CouponOperationPresenter) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        presenter.getView().showLoading(false)
        presenter.getView().toastMessage(throwable.message
                ?: RootApplication.getAppResources().getString(R.string.please_check_network))
    }
}
