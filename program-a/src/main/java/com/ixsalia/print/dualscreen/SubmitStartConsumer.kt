/*
 * doOnSubscribe step of submitUserInfo; it shows loading and hides the register page before the
 * request runs.
 */
package com.ixsalia.print.dualscreen

import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable

internal class SubmitStartConsumer(private val presenter: DualScreenAdvertPresenter2) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        presenter.getAttachedView()?.showRequestLoading()
        presenter.getAttachedView()?.hideRegisterPage()
    }
}
