/*
 * doFinally action for submitRecharge; hides the wait indicator on completion, error or disposal.
 */
package com.ixsalia.cloudservicefee

import io.reactivex.functions.Action

class HideWaitLoadingAction(private val presenter: CloudServiceFeePresenter) : Action {

    override fun run() {
        presenter.view.hideWaitLoading()
    }
}
