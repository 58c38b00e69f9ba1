/*
 * Subscribe-time hook that shows the SMS screen's wait indicator; SendCodeHideWaitAction hides it.
 */
package com.ixsalia.cloudservicefee

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class SendCodeShowWaitConsumer(private val smsView: CloudServiceSmsPresenter) : Consumer<Disposable> {

    override fun accept(disposable: Disposable) {
        smsView.view.showWaitLoading()
    }
}
