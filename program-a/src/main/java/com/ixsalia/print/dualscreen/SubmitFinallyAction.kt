/*
 * doFinally step of submitUserInfo; it hides loading and then calls showRegisterSuccess, whichever
 * way the request ends.
 */
package com.ixsalia.print.dualscreen

import io.reactivex.functions.Action

internal class SubmitFinallyAction(private val presenter: DualScreenAdvertPresenter2) : Action {
    override fun run() {
        presenter.getAttachedView()?.hideRequestLoading()
        presenter.getAttachedView()?.showRegisterSuccess()
    }

}
