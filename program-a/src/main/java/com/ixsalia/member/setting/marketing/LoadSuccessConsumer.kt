/*
 * Success consumer that passes the loaded SmsAccount straight to the edit presenter's view through
 * loadSuccess.
 */
package com.ixsalia.member.setting.marketing

import com.ixsalia.member.setting.sms.SmsAccount

import io.reactivex.functions.Consumer

internal class LoadSuccessConsumer(private val presenter: SmsEditPresenter) : Consumer<SmsAccount> {
    override fun accept(smsAccount: SmsAccount) {
        presenter.view.loadSuccess(smsAccount)
    }
}
