/*
 * Used as CallbackTransformer's doOnSubscribe action; each subscription calls the callback's
 * onStart, ignoring the Disposable.
 */
package com.ixsalia.util.network.util

internal class StartLoadingConsumer<T>(private val transformer: CallbackTransformer<T>) : io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> {

    override fun accept(disposable: io.reactivex.disposables.Disposable) {
        transformer.callback.onStart()
    }
}
