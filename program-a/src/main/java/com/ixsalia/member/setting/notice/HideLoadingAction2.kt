/*
 * RxJava Action that hides the presenter view's wait loading indicator when it runs.
 */
package com.ixsalia.member.setting.notice

import io.reactivex.functions.Action

internal class HideLoadingAction2(private val presenter: NoticeSmsDetailPresenter) : Action {
    override fun run() {
        presenter.view.hideWaitLoading()
    }
}
