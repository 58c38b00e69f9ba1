/*
 * RxJava Action that turns the presenter's loading indicator off through showLoading(false), for
 * use as a stream's finishing callback.
 */
package com.ixsalia.print.selflabel.presenter

import io.reactivex.functions.Action

internal class DeleteFinishAction(private val presenter: SelfLabelPresenter) : Action {

    @Throws(Exception::class)
    override fun run() {
        presenter.showLoading(false)
    }
}
