/*
 * Routes a save-task response to the view, first by its success flag and then by error code.
 */
package com.ixsalia.member.setting.marketing

import com.ixsalia.util.network.entity.LqkResponse as ApiResponse
import com.ixsalia.vip.R
import io.reactivex.functions.Consumer

/**
 * 保存任务结果
 */
internal class SaveResultConsumer(private val presenter: SmsEditPresenter) : Consumer<ApiResponse> {

    override fun accept(response: ApiResponse) {
        if (response.isSuccess) {
            presenter.view.saveSuccess()
        } else {
            // -2 prompts the user to buy SMS. -1 reports that the send time is not after now and
            // passes -1 as onError's second argument. Any other code shows a generic save failure.
            when (response.errorCode) {
                -2 -> presenter.view.showBuySmsDialog()
                -1 -> presenter.view.onError(R.string.pos_send_time_must_after_current_time, response.errorCode)
                else -> presenter.view.onError(R.string.pos_sms_edit_save_fail)
            }
        }
    }

}
