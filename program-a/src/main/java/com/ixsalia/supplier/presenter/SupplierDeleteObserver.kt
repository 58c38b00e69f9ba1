/*
 * Handles the server response to a delete-type request: on success the view removes the type by
 * the id captured at construction, otherwise it shows the save-failure text formatted with the
 * server's error code.
 */
package com.ixsalia.supplier.presenter

import com.ixsalia.sapphire.R
import com.ixsalia.util.network.entity.LqkResponse
import io.reactivex.functions.Consumer

internal class SupplierDeleteObserver(
    private val presenter: SupplierTypePresenter,
    private val id: Long
) : Consumer<LqkResponse> {
    override fun accept(t: LqkResponse) {
        if (t.isSuccess) {
            presenter.mSupplierView.onDeleted(id)
        } else {
            presenter.mSupplierView.onError(String.format(presenter.mContext.getString(R.string.pos_supplier_save_fail), t.errorCode));
        }
    }
}
