/*
 * doFinally step of loadRegisterInfo; it hides the loading indicator once the request completes,
 * fails or is disposed.
 */
package com.ixsalia.print.dualscreen

import io.reactivex.functions.Action

internal class HideLoadingAction(private val presenter: DualScreenAdvertPresenter2) : Action {
    override fun run() {
        presenter.getAttachedView()?.hideRequestLoading()
    }
}
