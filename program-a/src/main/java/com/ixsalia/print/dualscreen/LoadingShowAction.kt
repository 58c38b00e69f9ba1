package com.ixsalia.print.dualscreen

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/** Shows the loading indicator of the presenter's view once the request is subscribed. */
internal class LoadingShowAction(private val presenter: DualScreenAdvertPresenter) : Consumer<Disposable> {

    /**
     * The disposable argument is ignored; nothing is shown when viewOf returns null.
     */
    override fun accept(t: Disposable?) {
        DualScreenAdvertPresenter.viewOf(presenter)?.showRequestLoading()
    }
}
