/*
 * On a product load error, refreshes the presenter's views the same way a successful load does.
 */
package com.ixsalia.main

import io.reactivex.functions.Consumer

internal class ProductsErrorConsumer(val presenter: TagLabelPresenter) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        presenter.refreshViews()
    }
}
