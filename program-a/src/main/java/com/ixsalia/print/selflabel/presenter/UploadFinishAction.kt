/*
 * RxJava Action that turns the presenter's loading indicator off with showLoading(false) when its
 * stream finishes.
 */
package com.ixsalia.print.selflabel.presenter

import io.reactivex.functions.Action

internal class UploadFinishAction(private val presenter: SelfLabelPresenter) : Action {

    @Throws(Exception::class)
    override fun run() {
        presenter.showLoading(false)
    }
}
