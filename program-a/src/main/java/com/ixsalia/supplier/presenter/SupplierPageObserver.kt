/*
 * Turns a supplier-page response into view data: on success the JSON list in the response message
 * is parsed into SupplierEntity objects and handed to addData or setData depending on append; on
 * failure the message text itself is shown as the error.
 */
package com.ixsalia.supplier.presenter

import com.ixsalia.product.models.SupplierEntity
import com.ixsalia.util.JsonUtils
import com.ixsalia.util.network.entity.LqkResponse
import io.reactivex.functions.Consumer

internal class SupplierPageObserver<E>(
    private val presenter: SupplierRemotePresenter<E>,
    private val typeId: Long,
    private val append: Boolean
) : Consumer<LqkResponse> {

    override fun accept(t: LqkResponse) {
        if (t.isSuccess) {
            // Tag each supplier with the requested type id
            val supplierList = JsonUtils.fromJsonToList(t.message, SupplierEntity::class.java)
                .mapTo(ArrayList()) { it.copy(typeId = typeId) }
            if (append) {
                presenter.supplierView.addData(supplierList)
            } else {
                presenter.supplierView.setData(supplierList)
            }
        } else {
            presenter.supplierView.onError(t.message)
        }
    }

}
