/*
 * Handles a page of supplier types from the server: on success the JSON list in the response
 * message is parsed into SupplierTypeEntity objects and either appended to or replacing the view's
 * type data per append; on failure the message is shown as the error.
 */
package com.ixsalia.supplier.presenter

import com.ixsalia.product.models.SupplierTypeEntity
import com.ixsalia.util.JsonUtils
import com.ixsalia.util.network.entity.LqkResponse
import io.reactivex.functions.Consumer

internal class SupplierTypeListObserver<E>(
    private val presenter: SupplierRemotePresenter<E>,
    private val append: Boolean
) : Consumer<LqkResponse> {

    override fun accept(t: LqkResponse) {
        if (t.isSuccess) {
            val typeList =
                JsonUtils.fromJsonToList(
                    t.message,
                    SupplierTypeEntity::class.java
                )
            if (append) {
                presenter.supplierView.addTypeData(typeList)
            } else {
                presenter.supplierView.setTypeData(typeList)
            }
        } else {
            presenter.supplierView.onError(t.message)
        }
    }

}
