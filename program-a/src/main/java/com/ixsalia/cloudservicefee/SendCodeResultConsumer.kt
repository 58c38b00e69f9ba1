/*
 * Handles the reply to the send-code request; on failure the server's message is shown as a toast.
 */
package com.ixsalia.cloudservicefee

import com.ixsalia.sapphire.R
import com.ixsalia.util.network.entity.LqkResponse as ApiResponse
import com.ixsalia.util.toast.ToastUtils
import io.reactivex.functions.Consumer

class SendCodeResultConsumer(private val smsView: CloudServiceSmsPresenter) : Consumer<ApiResponse> {

    override fun accept(response: ApiResponse) {
        if (response.isSuccess) {
            // The view's onError also shows the success string here, before sendCodeSuccess is
            // called.
            smsView.view.onError(R.string.pos_toast_send_code_success)
            smsView.view.sendCodeSuccess()
        } else {
            ToastUtils.showMessage(response.message)
        }
    }
}
