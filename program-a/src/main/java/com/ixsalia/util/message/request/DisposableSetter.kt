/*
 * Stores each Disposable it receives in LqkRequestMessageService.mDisposable, replacing whatever
 * was held there before.
 */
package com.ixsalia.util.message.request

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * 存储 Disposable
 */
internal object DisposableSetter : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        LqkRequestMessageService.mDisposable = disposable
    }
}
