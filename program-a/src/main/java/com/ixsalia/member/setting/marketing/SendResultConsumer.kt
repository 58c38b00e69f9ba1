/*
 * Routes a send-task response to the view: success shows the complete dialog, and failures branch
 * on error code.
 */
package com.ixsalia.member.setting.marketing

import com.ixsalia.util.network.entity.LqkResponse as ApiResponse
import com.ixsalia.vip.R
import io.reactivex.functions.Consumer

/**
 * 送任务结果
 */
internal class SendResultConsumer(private val presenter: SmsEditPresenter) : Consumer<ApiResponse> {

    override fun accept(response: ApiResponse) {
        if (response.isSuccess) {
            presenter.view.showSendCompleteDialog()
        } else {
            // Unlike the save path, -1 passes no code to onError, and unknown codes show the
            // server's own message in the failure dialog.
            when (response.errorCode) {
                -2 -> presenter.view.showBuySmsDialog()
                -1 -> presenter.view.onError(R.string.pos_send_time_must_after_current_time)
                else -> presenter.view.showSendFailedDialog(response.message)
            }
        }
    }

}
