package com.ixsalia.print.selflabel.presenter

import io.reactivex.functions.Action

internal class HideLocalLoadingAction(private val presenter: TagTemplate3Presenter) : Action {
    /**
     * Does nothing when the presenter no longer has a view.
     */
    override fun run() {
        TagTemplate3Presenter.viewOf(presenter)?.hideRequestLoading()
    }
}
