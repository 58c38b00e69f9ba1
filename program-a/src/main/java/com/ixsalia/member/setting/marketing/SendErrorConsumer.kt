/*
 * Error handler for the send stream: any throwable becomes the failed-send dialog, with a fixed
 * localized message read through the presenter's context.
 */
package com.ixsalia.member.setting.marketing

import com.ixsalia.vip.R
import io.reactivex.functions.Consumer

/**
 * 发送失败
 */
internal class SendErrorConsumer(private val presenter: SmsEditPresenter) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        presenter.view.showSendFailedDialog(presenter.mContext.getString(R.string.sms_send_fail))
    }
}
