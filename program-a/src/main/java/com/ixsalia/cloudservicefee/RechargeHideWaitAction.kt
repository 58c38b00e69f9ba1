/*
 * When run, hides the view's wait dialog and does nothing else.
 */
package com.ixsalia.cloudservicefee

import io.reactivex.functions.Action

internal class RechargeHideWaitAction(private val presenter: CloudServiceFeePresenter) : Action {
    override fun run() {
        presenter.view.hideWaitLoading()
    }
}
