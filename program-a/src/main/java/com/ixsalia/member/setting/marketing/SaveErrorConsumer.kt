/*
 * Error handler for the save-task stream that reports a generic save failure to the view, ignoring
 * the throwable's details.
 */
package com.ixsalia.member.setting.marketing

import com.ixsalia.vip.R
import io.reactivex.functions.Consumer

/**
 * 保存任务失败
 */
internal class SaveErrorConsumer(private val presenter: SmsEditPresenter) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        presenter.view.onError(R.string.pos_sms_edit_save_fail)
    }

}
