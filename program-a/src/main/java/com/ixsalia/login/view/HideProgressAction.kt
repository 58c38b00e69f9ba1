/*
 * Runs hideProgress on the activity of the given SmsTaskFailView.
 */
package com.ixsalia.login.view

import io.reactivex.functions.Action

internal class HideProgressAction(private val view: SmsTaskFailView) : Action {
    override fun run() {
        view.activity.hideProgress()
    }
}
