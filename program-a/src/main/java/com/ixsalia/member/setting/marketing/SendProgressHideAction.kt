/*
 * Action that hides the send progress indicator shown by SendProgressConsumer.
 */
package com.ixsalia.member.setting.marketing

import io.reactivex.functions.Action

/**
 * 隐藏进度
 */
internal class SendProgressHideAction(private val presenter: SmsEditPresenter) : Action {
    override fun run() {
        presenter.view.hideSendProgress()
    }
}
