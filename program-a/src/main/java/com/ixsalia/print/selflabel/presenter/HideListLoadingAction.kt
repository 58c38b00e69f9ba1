/*
 * Used in doFinally of the list stream; it hides the request loading on the view, if one exists,
 * on every ending path.
 */
package com.ixsalia.print.selflabel.presenter

import io.reactivex.functions.Action

internal class HideListLoadingAction(private val presenter: TagTemplatePresenter) :
    Action {
    override fun run() {
        TagTemplatePresenter.viewOf(presenter)?.hideRequestLoading()
    }
}
