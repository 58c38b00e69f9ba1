/*
 * Error handler for Rx streams that hides the view's loading indicator and reports the Throwable
 * to TrackLogger. It shows no message to the user.
 */
package com.ixsalia.print.selflabel.presenter

import com.ixsalia.log.TrackLogger
import io.reactivex.functions.Consumer

internal class ErrorConsumer<T : Any>(private val presenter: SelfLabelPresenter) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        presenter.view.hideLoadingView()
        TrackLogger.reportException(e)
    }
}
