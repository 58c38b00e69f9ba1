/*
 * Handles a failed rename-type request by showing a fixed "request fail" error on the type view.
 */
package com.ixsalia.supplier.presenter

import io.reactivex.functions.Consumer

internal class SupplierUpdateErrorConsumer(
    private val presenter: SupplierTypePresenter
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        presenter.mSupplierView.onError("request fail")
    }
}
