/*
 * Reads a type name from a successful reply and passes it to the view. A failure shows the
 * save-failure template filled with the error code.
 */
package com.ixsalia.supplier.presenter

import com.ixsalia.sapphire.R
import com.ixsalia.util.JsonUtils
import com.ixsalia.util.network.entity.LqkResponse
import io.reactivex.functions.Consumer

internal class SupplierTypeNameConsumer(private val presenter: SupplierPresenter) : Consumer<LqkResponse> {

    override fun accept(lqkResponse: LqkResponse) {
        if (lqkResponse.isSuccess) {
            // The message is parsed as a JSON object, and its "name" entry is cast to String.
            val map = JsonUtils.jsonToMap(lqkResponse.message)
            presenter.mSupplierView.setTypeName(map["name"] as String)
        } else {
            presenter.mSupplierView.onError(String.format(
                    presenter.getContext().getString(R.string.pos_supplier_save_fail), lqkResponse.errorCode))
        }
    }
}
