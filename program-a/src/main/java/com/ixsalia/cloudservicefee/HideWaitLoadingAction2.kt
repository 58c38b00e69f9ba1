/*
 * Hides the wait indicator on the SMS presenter's view when run.
 */
package com.ixsalia.cloudservicefee

import io.reactivex.functions.Action

class HideWaitLoadingAction2(val sms: CloudServiceSmsPresenter) : Action {

    override fun run() {
        sms.view.hideWaitLoading()
    }

}
