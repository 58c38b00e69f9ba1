/*
 * When the polling interval subscribes, stores its Disposable in PollController.mDisposable so the
 * poll can later be cancelled.
 */
package com.ixsalia.order.poll

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal object DisposableSetter : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        PollController.mDisposable = disposable
    }


}
