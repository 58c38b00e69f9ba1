/*
 * RxJava subscription Consumer that shows the presenter view's wait loading indicator; the
 * Disposable it receives is ignored.
 */
package com.ixsalia.member.setting.notice

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class ShowLoadingConsumer2(private val presenter: NoticeSmsDetailPresenter) : Consumer<Disposable> {
    override fun accept(t: Disposable?) {
        presenter.view.showWaitLoading()
    }
}
