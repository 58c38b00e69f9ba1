/*
 * Routes a phone verification response to the SMS presenter's view. On success it passes on the
 * phone and the change-phone flag; on failure it passes the response message.
 */
package com.ixsalia.cloudservicefee

import com.ixsalia.util.network.entity.LqkResponse
import io.reactivex.functions.Consumer

class VerifyPhoneConsumer(val sms: CloudServiceSmsPresenter, val phone: String, private val toChangePhone: Boolean) : Consumer<LqkResponse> {

    override fun accept(t: LqkResponse) {
        if (t.isSuccess) {
            sms.view.verifyPhoneSuccess(phone, toChangePhone)
        } else {
            sms.view.verifyPhoneFail(t.message)
        }
    }

}
