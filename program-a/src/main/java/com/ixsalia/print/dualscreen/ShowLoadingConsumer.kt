/*
 * doOnSubscribe step of loadRegisterInfo; it shows the loading indicator when the request is
 * subscribed.
 */
package com.ixsalia.print.dualscreen

import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable

internal class ShowLoadingConsumer(private val presenter: DualScreenAdvertPresenter2) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        presenter.getAttachedView()?.showRequestLoading()
    }
}
