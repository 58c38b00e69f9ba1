/*
 * Subscription consumer: it ignores the Disposable it receives and shows the task list view's
 * wait-loading dialog.
 */
package com.ixsalia.member.setting.marketing

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class ShowWaitLoadingConsumer (private val presenter: SmsTaskListPresenter) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        presenter.mView.showWaitLoading()
    }
}
