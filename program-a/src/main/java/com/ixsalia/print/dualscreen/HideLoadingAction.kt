package com.ixsalia.print.dualscreen

import io.reactivex.a.a_2

internal class HideLoadingAction(private val presenter: DualScreenAdvertPresenter2) : a_2 {
    override fun run() {
        // Hides loading, and is skipped if the view has detached.
        presenter.getAttachedView()?.hideRequestLoading()
    }
}
