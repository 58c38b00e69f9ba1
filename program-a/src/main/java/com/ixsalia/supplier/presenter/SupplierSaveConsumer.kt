/*
 * Handles the reply to a supplier update by passing the edited entity to the view's onUpdated or
 * by showing an error message.
 */
package com.ixsalia.supplier.presenter

import com.ixsalia.product.models.SupplierEntity
import com.ixsalia.sapphire.R
import com.ixsalia.util.network.entity.LqkResponse
import io.reactivex.functions.Consumer

internal class SupplierSaveConsumer(private val presenter: SupplierPresenter,
                                       private val supplierEntity: SupplierEntity) : Consumer<LqkResponse> {

    override fun accept(lqkResponse: LqkResponse) {
        if (lqkResponse.isSuccess) {
            presenter.mSupplierView.onUpdated(supplierEntity)
        } else {
            // An error code of -1 selects a fixed message. Any other code, such as 12, fills the
            // save-failure template through String.format.
            if (lqkResponse.errorCode != -1) {
                presenter.mSupplierView.onError(String.format(
                        presenter.getContext().getString(R.string.pos_supplier_save_fail), lqkResponse.errorCode))
            } else {
                presenter.mSupplierView.onError(presenter.getContext().getString(com.ixsalia.vip.R.string.pos_product_exit))
            }
        }
    }
}
