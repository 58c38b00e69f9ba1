/*
 * Handles the pause request's response. A successful LqkResponse notifies the edit view through
 * pauseScucess; otherwise the pause-failed message is shown together with the server's error code.
 */
package com.ixsalia.member.setting.marketing

import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.vip.R

import io.reactivex.functions.Consumer

internal class PauseResultConsumer(private val presenter: SmsEditPresenter) : Consumer<LqkResponse> {
    override fun accept(lqkResponse: LqkResponse) {
        if (lqkResponse.isSuccess) {
            presenter.view.pauseScucess()
        } else {
            presenter.view.onError(R.string.pos_sms_edit_pause_fail, lqkResponse.errorCode)
        }
    }
}
