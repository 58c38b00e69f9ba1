/*
 * On a save error, hides the SelfLabelPresenter view's loading first and then reports the
 * throwable to TrackLogger; no message is shown to the user.
 */
package com.ixsalia.print.selflabel.presenter

import com.ixsalia.log.TrackLogger
import io.reactivex.functions.Consumer

internal class SaveErrorConsumer(private val presenter: SelfLabelPresenter) :
    Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        presenter.view.hideLoadingView()
        TrackLogger.reportException(throwable)
    }
}
