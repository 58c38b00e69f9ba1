/*
 * Shows the view's wait dialog on each call, matching the signature doOnSubscribe expects; the
 * disposable itself is not used.
 */
package com.ixsalia.cloudservicefee

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class RechargeShowWaitConsumer(private val presenter: CloudServiceFeePresenter) : Consumer<Disposable> {
    override fun accept(disposable: Disposable?) {
        presenter.view.showWaitLoading()
    }
}
