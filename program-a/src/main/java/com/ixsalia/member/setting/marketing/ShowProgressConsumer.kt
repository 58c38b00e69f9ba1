/*
 * Subscription consumer: it ignores the Disposable it receives and shows the edit view's progress
 * indicator.
 */
package com.ixsalia.member.setting.marketing

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class ShowProgressConsumer (private val presenter: SmsEditPresenter) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        presenter.view.showProgress()
    }
}
