/*
 * Action that hides the SMS screen's wait indicator; it pairs with SendCodeShowWaitConsumer.
 */
package com.ixsalia.cloudservicefee

import io.reactivex.functions.Action

class SendCodeHideWaitAction(private val smsView: CloudServiceSmsPresenter) : Action {

    override fun run() {
        smsView.view.hideWaitLoading()
    }
}
