/*
 * doOnSubscribe hook for submitRecharge that shows the wait indicator before the request starts.
 */
package com.ixsalia.cloudservicefee

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class ShowWaitLoadingConsumer(private val presenter: CloudServiceFeePresenter) : Consumer<Disposable> {

    override fun accept(disposable: Disposable) {
        presenter.view.showWaitLoading()
    }
}
