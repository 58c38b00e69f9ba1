/*
 * Handles the server response to creating a supplier type. On success the view receives a new
 * SupplierTypeEntity built from the id and name the request sent, since the response body is not
 * read. On failure an errorCode of -1 shows the pos_product_exit text, and any other code is
 * formatted into the save-failure message.
 */
package com.ixsalia.supplier.presenter

import com.ixsalia.product.models.SupplierTypeEntity
import com.ixsalia.sapphire.R
import com.ixsalia.util.network.entity.LqkResponse
import io.reactivex.functions.Consumer

internal class SupplierSaveObserver(
    private val presenter: SupplierTypePresenter,
    private val id: Long,
    private val name: String
) : Consumer<LqkResponse> {
    override fun accept(t: LqkResponse) {
        if (t.isSuccess) {
            presenter.mSupplierView.onCreated(
                SupplierTypeEntity(
                    id,
                    name
                )
            )
        } else {
            if (t.errorCode != -1) {
                presenter.mSupplierView.onError(
                    String.format(
                        presenter.mContext.getString(R.string.pos_supplier_save_fail),
                        t.errorCode
                    )
                )
            } else {
                presenter.mSupplierView.onError(presenter.mContext.getString(com.ixsalia.vip.R.string.pos_product_exit))
            }
        }
    }
}
