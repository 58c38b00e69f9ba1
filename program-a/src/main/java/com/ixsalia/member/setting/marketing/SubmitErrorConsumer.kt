/*
 * Error handler for the submit stream that shows the generic submit-failure message, whatever the
 * throwable is.
 */
package com.ixsalia.member.setting.marketing

import com.ixsalia.vip.R
import io.reactivex.functions.Consumer

/**
 * 提交任务失败
 */
internal class SubmitErrorConsumer(private val presenter: SmsEditPresenter) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        presenter.view.onError(R.string.pos_sms_edit_submit_fail)
    }
}
