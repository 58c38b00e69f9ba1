/*
 * As a Consumer of Disposable it fits doOnSubscribe; it shows the request loading on the
 * TagTemplatePresenter3 view, if one exists.
 */
package com.ixsalia.print.selflabel.presenter

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class ShowLocalLoadingConsumer(private val presenter: TagTemplatePresenter3) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        TagTemplatePresenter3.viewOf(presenter)?.showRequestLoading()
    }
}
