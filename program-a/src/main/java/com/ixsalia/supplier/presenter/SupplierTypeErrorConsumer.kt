/*
 * Reports a failed supplier-type page request: prints the stack trace, then shows a fixed "request
 * fail" message on the list view.
 */
package com.ixsalia.supplier.presenter

import io.reactivex.functions.Consumer

internal class SupplierTypeErrorConsumer<E>(
    private val presenter: SupplierRemotePresenter<E>
) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        t.printStackTrace()
        presenter.supplierView.onError("request fail")
    }

}
