/*
 * Routes a submit response to the view: success calls submitScucess, and anything else calls
 * onError with the submit-failure message.
 */
package com.ixsalia.member.setting.marketing

import com.ixsalia.util.network.entity.LqkResponse as ApiResponse
import com.ixsalia.vip.R
import io.reactivex.functions.Consumer

/**
 * 提交任务结果
 */
internal class SubmitResultConsumer(private val presenter: SmsEditPresenter) : Consumer<ApiResponse> {

    override fun accept(response: ApiResponse) {
        if (response.isSuccess) {
            presenter.view.submitScucess()
        } else {
            // Every error code, including -1 and -2, takes this path, and the code is passed along
            // to onError.
            presenter.view.onError(R.string.pos_sms_edit_submit_fail, response.errorCode)
        }
    }

}
