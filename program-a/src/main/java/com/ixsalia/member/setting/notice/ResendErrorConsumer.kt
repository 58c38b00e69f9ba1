/*
 * RxJava error Consumer that prints the throwable and then reports the resend to the callback as
 * failed, always with the localized resend-failure message whatever the error was.
 */
package com.ixsalia.member.setting.notice

import com.ixsalia.vip.R
import io.reactivex.functions.Consumer

internal class ResendErrorConsumer(private val presenter: NoticeSmsDetailPresenter,
                                   private val callback: (Boolean, String) -> Unit) : Consumer<Throwable> {
    override fun accept(err: Throwable) {
        err.printStackTrace()
        callback.invoke(false, presenter.context.getString(R.string.notice_sms_detail_resend_fail))
    }
}
