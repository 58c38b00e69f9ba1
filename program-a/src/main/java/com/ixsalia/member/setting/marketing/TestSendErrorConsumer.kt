/*
 * Error handler for the test-send stream that shows the test-send failure dialog for any
 * throwable.
 */
package com.ixsalia.member.setting.marketing

import io.reactivex.functions.Consumer

/**
 * 发送失败
 */
internal class TestSendErrorConsumer(private val presenter: SmsEditPresenter) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        presenter.view.showTestSendFailedDialog()
    }

}
