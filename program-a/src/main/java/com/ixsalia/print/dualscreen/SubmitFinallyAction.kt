package com.ixsalia.print.dualscreen

import io.reactivex.a.a_2

internal class SubmitFinallyAction(private val presenter: DualScreenAdvertPresenter2) : a_2 {
    override fun run() {
        // Both calls are skipped if the view has detached.
        presenter.getAttachedView()?.hideRequestLoading()
        presenter.getAttachedView()?.showRegisterSuccess()
    }

}
