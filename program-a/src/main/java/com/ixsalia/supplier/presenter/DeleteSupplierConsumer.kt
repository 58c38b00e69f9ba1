/*
 * Turns the reply to a supplier delete request into a view callback, with the captured id passed
 * to onDeleted on success.
 */
package com.ixsalia.supplier.presenter

import com.ixsalia.sapphire.R
import com.ixsalia.util.network.entity.LqkResponse
import io.reactivex.functions.Consumer

internal class DeleteSupplierConsumer(private val presenter: SupplierPresenter,
                                      private val id: Long) : Consumer<LqkResponse> {

    override fun accept(lqkResponse: LqkResponse) {
        if (lqkResponse.isSuccess) {
            presenter.mSupplierView.onDeleted(id)
        } else {
            // Unlike the add and update handlers, this one gives an error code of -1 no special
            // message; it is formatted like any other code.
            presenter.mSupplierView.onError(String.format(
                    presenter.getContext().getString(R.string.pos_supplier_save_fail), lqkResponse.errorCode))
        }
    }
}
