/*
 * Subscribe hook for the send stream: receiving the Disposable shows the send progress indicator
 * before the work runs.
 */
package com.ixsalia.member.setting.marketing

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * 发送中
 */
internal class SendProgressConsumer(private val presenter: SmsEditPresenter) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        presenter.view.showSendProgress()
    }
}
