/*
 * Used in doOnSubscribe of the download stream; it shows the request loading before the save
 * starts. The Disposable argument is ignored.
 */
package com.ixsalia.print.selflabel.presenter

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class ShowDownloadLoadingConsumer(private val presenter: TagTemplatePresenter) :
    Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        TagTemplatePresenter.viewOf(presenter)?.showRequestLoading()
    }
}
