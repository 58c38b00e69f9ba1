/*
 * Replaces the presenter's tag entities with products built from loaded rows, then refreshes the
 * views. The list is cleared first, so an empty result leaves no tags. Each row's id, name,
 * prices, sBarcode and sSpareField1 keys fill one ProductEntity.
 */
package com.ixsalia.main

import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.util.ToastUtil
import io.reactivex.functions.Consumer
import java.util.HashMap

internal class ProductsLoadConsumer(val presenter: TagLabelPresenter) :
        Consumer<java.util.ArrayList<HashMap<String, String>>> {
    override fun accept(it: java.util.ArrayList<HashMap<String, String>>) {
        presenter.getTagEntities().clear()
        it.forEach {
            val productId = ToastUtil.parseLong(it["id"])
            presenter.getTagEntities().add(
                    ProductEntity.Builder(productId, it["name"], it["name"]).apply {
                        setMemberPrice(ToastUtil.parseDouble(it["memberPrice"]))
                        setPrice(ToastUtil.parseDouble(it["price"]))
                        setBarcode(it["sBarcode"])
                    }.build().apply {
                        sSpareField1 = it["sSpareField1"]
                    })
        }

        presenter.refreshViews()
    }
}
