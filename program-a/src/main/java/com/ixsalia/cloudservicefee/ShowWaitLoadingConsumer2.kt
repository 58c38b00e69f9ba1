/*
 * Shows the SMS presenter's wait indicator when subscribed and ignores the Disposable argument.
 */
package com.ixsalia.cloudservicefee

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class ShowWaitLoadingConsumer2(val sms: CloudServiceSmsPresenter) : Consumer<Disposable> {

    override fun accept(t: Disposable?) {
        sms.view.showWaitLoading()
    }

}
