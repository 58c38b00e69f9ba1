/*
 * Runs when an Rx stream is subscribed and ignores the Disposable it receives. It only switches
 * the presenter's loading indicator on with showLoading(true).
 */
package com.ixsalia.print.selflabel.presenter

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class UploadStartConsumer<T : Any>(private val presenter: SelfLabelPresenter) : Consumer<Disposable> {

    @Throws(Exception::class)
    override fun accept(disposable: Disposable) {
        presenter.showLoading(true)
    }
}
