/*
 * Error consumer for the pause request; it discards the throwable and shows the pause-failed
 * message on the view.
 */
package com.ixsalia.member.setting.marketing

import com.ixsalia.vip.R

import io.reactivex.functions.Consumer

internal class PauseErrorConsumer(private val presenter: SmsEditPresenter) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        presenter.view.onError(R.string.pos_sms_edit_pause_fail)
    }
}
