/*
 * Action that hides the SMS edit presenter's view progress indicator when run.
 */
package com.ixsalia.member.setting.marketing

import io.reactivex.functions.Action

internal class HideProgressAction(private val presenter: SmsEditPresenter) : Action {
    override fun run() {
        presenter.view.hideProgress()
    }
}
