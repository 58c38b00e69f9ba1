package com.ixsalia.util.network.util

internal class StartLoadingConsumer<T>(private val transformer: CallbackTransformer<T>) : io.reactivex.a.g<io.reactivex.disposables.b_2> {

    /**
     * The argument is ignored; the only effect is firing the start callback.
     */
    override fun accept(disposable: io.reactivex.disposables.b_2) {
        transformer.callback.onStart()
    }
}
