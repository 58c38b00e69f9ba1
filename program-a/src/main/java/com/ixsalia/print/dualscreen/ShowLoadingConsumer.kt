package com.ixsalia.print.dualscreen

import io.reactivex.a.g
import io.reactivex.disposables.b_2

internal class ShowLoadingConsumer(private val presenter: DualScreenAdvertPresenter2) : g<b_2> {
    override fun accept(disposable: b_2) {
        // Runs with the subscription's disposable and shows loading only if a view is attached.
        presenter.getAttachedView()?.showRequestLoading()
    }
}
