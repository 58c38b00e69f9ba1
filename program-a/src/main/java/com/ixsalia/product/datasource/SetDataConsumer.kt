/*
 * Delivers the record-detail list to the view if one is attached. Unlike the order path, it leaves
 * the presenter's data and productEntities untouched.
 */
package com.ixsalia.product.datasource

import com.ixsalia.product.models.ProductStockCheckRecordDetailEntity
import io.reactivex.functions.Consumer
import java.util.ArrayList

/**
 * @src loadRecordDetail
 */
internal class SetDataConsumer internal constructor(
    private val presenter: StockCheckRecordDetailPresenter,
) : Consumer<ArrayList<ProductStockCheckRecordDetailEntity>> {
    override fun accept(productEntities: ArrayList<ProductStockCheckRecordDetailEntity>) {
        presenter.view?.setData(productEntities)
    }
}
