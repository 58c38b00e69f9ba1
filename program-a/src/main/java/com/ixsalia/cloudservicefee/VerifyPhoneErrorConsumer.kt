/*
 * Handles verification errors: reports the throwable to TrackLogger, calls the message-less
 * verifyPhoneFail, then prints the stack trace.
 */
package com.ixsalia.cloudservicefee

import com.ixsalia.log.TrackLogger
import io.reactivex.functions.Consumer

internal class VerifyPhoneErrorConsumer(private val presenter: CloudServiceSmsPresenter) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        TrackLogger.reportException(t);
        presenter.view.verifyPhoneFail()
        t.printStackTrace()
    }
}
