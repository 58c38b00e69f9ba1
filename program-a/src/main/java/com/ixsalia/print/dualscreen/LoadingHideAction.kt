package com.ixsalia.print.dualscreen

import io.reactivex.functions.Action

/** Hides the loading indicator of the presenter's view when the request ends. */
internal class LoadingHideAction(private val presenter: DualScreenAdvertPresenter) : Action {

    /**
     * Nothing is hidden when viewOf returns null.
     */
    override fun run() {
        DualScreenAdvertPresenter.viewOf(presenter)?.hideRequestLoading()
    }
}
