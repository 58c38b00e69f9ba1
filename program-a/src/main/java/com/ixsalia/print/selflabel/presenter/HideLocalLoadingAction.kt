/*
 * An Action that hides the request loading on the TagTemplatePresenter3 view, if one exists; it
 * fits a doFinally step.
 */
package com.ixsalia.print.selflabel.presenter

import io.reactivex.functions.Action

internal class HideLocalLoadingAction(private val presenter: TagTemplatePresenter3) : Action {
    override fun run() {
        TagTemplatePresenter3.viewOf(presenter)?.hideRequestLoading()
    }
}
