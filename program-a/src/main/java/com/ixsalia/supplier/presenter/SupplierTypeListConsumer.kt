/*
 * Parses a successful page reply's message as a JSON list of supplier types and gives the list to
 * the view. A failed response leads to no view call.
 */
package com.ixsalia.supplier.presenter

import com.ixsalia.product.models.SupplierTypeEntity
import com.ixsalia.util.JsonUtils
import com.ixsalia.util.network.entity.LqkResponse
import io.reactivex.functions.Consumer

internal class SupplierTypeListConsumer(private val presenter: SupplierPresenter,
                                      private val refresh: Boolean) : Consumer<LqkResponse> {

    override fun accept(lqkResponse: LqkResponse) {
        if (lqkResponse.isSuccess) {
            val list = JsonUtils.fromJsonToList(lqkResponse.message,SupplierTypeEntity::class.java)
            // When refresh is true, the view's list is replaced. Otherwise the new entries are
            // appended.
            if (refresh) {
                presenter.mSupplierView.showTypes(list)
            } else {
                presenter.mSupplierView.appendTypes(list)
            }
        }
    }
}
