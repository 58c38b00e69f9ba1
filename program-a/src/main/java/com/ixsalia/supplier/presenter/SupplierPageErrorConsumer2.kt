/*
 * On a thrown error from the page-loading stream, prints the stack trace and shows a fixed
 * "request fail" message on the view.
 */
package com.ixsalia.supplier.presenter

import io.reactivex.functions.Consumer

internal class SupplierPageErrorConsumer2(private val presenter: SupplierPresenter) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
        presenter.mSupplierView.onError("request fail")
    }
}
