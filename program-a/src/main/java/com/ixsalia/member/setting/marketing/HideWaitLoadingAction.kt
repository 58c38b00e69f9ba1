/*
 * Action that hides the task list view's wait-loading dialog when run.
 */
package com.ixsalia.member.setting.marketing

import io.reactivex.functions.Action

internal class HideWaitLoadingAction (private val presenter: SmsTaskListPresenter) : Action {
    override fun run() {
        presenter.mView.hideWaitLoading()
    }
}
