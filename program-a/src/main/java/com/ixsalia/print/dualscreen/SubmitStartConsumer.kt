package com.ixsalia.print.dualscreen

import io.reactivex.a.g
import io.reactivex.disposables.b_2

internal class SubmitStartConsumer(private val presenter: DualScreenAdvertPresenter2) : g<b_2> {
    override fun accept(disposable: b_2) {
        // Shows loading and hides the register page together at subscription.
        presenter.getAttachedView()?.showRequestLoading()
        presenter.getAttachedView()?.hideRegisterPage()
    }
}
