/*
 * SMS-code error handler: reports the exception to TrackLogger, shows the send-failed string
 * through the view's onError and prints the trace.
 */
package com.ixsalia.cloudservicefee

import com.ixsalia.log.TrackLogger
import com.ixsalia.sapphire.R
import io.reactivex.functions.Consumer

class SendCodeErrorConsumer(private val smsView: CloudServiceSmsPresenter) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        TrackLogger.reportException(throwable)
        smsView.view.onError(R.string.pos_toast_send_code_fail)
        throwable.printStackTrace()
    }
}
