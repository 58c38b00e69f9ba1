/*
 * Handles the server response to renaming a supplier type. On success the view gets onUpdated with
 * a SupplierTypeEntity rebuilt from the id and name that were sent, not from the response. On
 * failure an errorCode of -1 shows the pos_product_exit text, while any other code is formatted
 * into the save-failure message.
 */
package com.ixsalia.supplier.presenter

import com.ixsalia.product.models.SupplierTypeEntity
import com.ixsalia.sapphire.R
import com.ixsalia.util.network.entity.LqkResponse
import io.reactivex.functions.Consumer

internal class SupplierUpdateObserver(
    private val presenter: SupplierTypePresenter,
    private val id: Long,
    private val name: String
) : Consumer<LqkResponse> {
    override fun accept(t: LqkResponse) {
        if (t.isSuccess) {
            presenter.mSupplierView.onUpdated(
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
